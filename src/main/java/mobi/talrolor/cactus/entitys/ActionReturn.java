/*
 * Response wrapper extending BaseReturn. Its data payload is an ActionResult holding one result
 * string, and toString prints both levels.
 */
package mobi.talrolor.cactus.entitys;

import com.google.gson.annotations.Expose;

import mobi.lorvitro.library.base.BaseReturn;

public class ActionReturn extends BaseReturn{
private ActionResult data;

public ActionResult getData() {
	return data;
}

public void setData(ActionResult data) {
	this.data = data;
}

@Override
public String toString() {
	return "ActionReturn [data=" + data + "]";
}



public class ActionResult{
	
	@Expose
	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "ActionResult [result=" + result + "]";
	}
	
}

}
