/*
 * Checks how VolleyListener turns a response body into one callback. A result_code of 0 gives the
 * parsed entity, 1 becomes error 20000, and the listed codes keep their number. Other or missing
 * codes give -1, non-JSON gives 101, a JSON null gives 102, and an empty or null body gives 103.
 * Each case uses a fresh listener with a Result.
 */
package mobi.lorvitro.library.http.callback;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.lorvitro.library.base.BaseReturn;
import mobi.talrolor.cactus.entitys.CheckVersionReturn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VolleyListenerTest {

    /** Records the one callback a response gives. */
    private static class Result implements VolleyListener.VolleyJsonCallBack {
        /**
         * Only one of response and code is expected to be set, and done() turns true once either
         * is.
         */
        Object response;
        Integer code;
        String message;

        @Override
        public void onResponse(Object response) {
            this.response = response;
        }

        @Override
        public void onError(int code, String result) {
            this.code = code;
            this.message = result;
        }

        boolean done() {
            return response != null || code != null;
        }
    }

    /** Feeds a body to the listener and waits until its answer is posted back to the main thread. */
    private static Result send(Class<?> cls, String body) throws InterruptedException {
        Result result = new Result();
        new VolleyListener(cls, result).onResponse(body);
        // Each round sleeps briefly and then runs what was posted to the main looper, for up to 5
        // s; the assert fails a case that never answered.
        long end = System.currentTimeMillis() + 5000;
        while (!result.done() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no callback", result.done());
        return result;
    }

    /**
     * result_code is sent as a JSON string. code and dec are inserted as they are, so they must
     * not contain quotes or backslashes.
     */
    private static String body(String code, String dec) {
        return "{\"result_code\":\"" + code + "\",\"result_dec\":\"" + dec + "\"}";
    }

    @Test
    public void successCodeDeliversTheParsedEntity() throws Exception {
        Result r = send(CheckVersionReturn.class,
                "{\"result_code\":\"0\",\"result_dec\":\"ok\",\"data\":{\"IsUpdateNeeded\":1,\"LatestVersion\":\"4\"}}");
        assertNull(r.code);
        CheckVersionReturn answer = (CheckVersionReturn) r.response;
        assertEquals(1, answer.getData().getIsUpdateNeeded());
        assertEquals("4", answer.getData().getLatestVersion());
    }

    @Test
    public void codeOneIsReportedAs20000WithTheServerMessage() throws Exception {
        Result r = send(BaseReturn.class, body("1", "密码错误"));
        assertEquals(20000, (int) r.code);
        assertEquals("密码错误", r.message);
    }

    @Test
    public void otherKnownCodesKeepTheirNumber() throws Exception {
        for (String code : new String[]{"20001", "10001", "10002", "10003", "999", "500"}) {
            Result r = send(BaseReturn.class, body(code, "m" + code));
            // Each code gets its own listener, and its message must come back unchanged.
            assertEquals(Integer.parseInt(code), (int) r.code);
            assertEquals("m" + code, r.message);
        }
    }

    @Test
    public void unknownOrMissingCodeIsMinusOne() throws Exception {
        assertEquals(-1, (int) send(BaseReturn.class, body("42", "x")).code);
        // This body has no result_code at all.
        assertEquals(-1, (int) send(BaseReturn.class, "{\"result_dec\":\"x\"}").code);
    }

    @Test
    public void malformedBodyIs101() throws Exception {
        assertEquals(101, (int) send(BaseReturn.class, "<html>error</html>").code);
    }

    @Test
    public void jsonNullIs102() throws Exception {
        assertEquals(102, (int) send(BaseReturn.class, "null").code);
    }

    @Test
    public void emptyOrMissingBodyIs103AtOnce() {
        // No polling here: the callback is expected before onResponse returns, and with an empty
        // message.
        for (String body : new String[]{"", null}) {
            Result r = new Result();
            new VolleyListener(BaseReturn.class, r).onResponse(body);
            assertEquals(103, (int) r.code);
            assertEquals("", r.message);
        }
    }
}
