/*
 * Application entry point. On process start it publishes itself statically, starts the chat
 * helper, sets up the shared image loader, and fills an in-memory login record from saved
 * preferences. The login record lives in one field. getLoginInfo builds it lazily from preferences
 * when it is empty, setLoginInfo copies a new login into it, and resetLoginInfo drops it so the
 * next read rebuilds it. Other classes reach all of this through getInstance or the static
 * CONTEXT.
 */
package mobi.talrolor.cactus;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.IOException;

import mobi.talrolor.cactus.app.MobiAppInfos;
import mobi.talrolor.cactus.entitys.LoginInfoReturn;
import mobi.talrolor.cactus.entitys.UserInfoReturn;
import mobi.talrolor.cactus.utils.FileUtil;
import mobi.talrolor.cactus.utils.SharePreferencePersonUtil;
import mobi.lorvitro.library.utils.StringUtil;

public class CactusApplication extends Application {

    /**
     * Assigned in onCreate. getInstance returns this same object afterwards.
     */
    private static CactusApplication instance;
    /**
     * Set before ChatHelper.init runs, because that init and the preference readers here depend on
     * a non-null context.
     */
    public static Context CONTEXT;

    /**
     * In-memory login cache. Null means nobody is logged in, or the record has not been rebuilt
     * yet.
     */
    private LoginInfoReturn.LoginInfo info;

    @Override
    public void onCreate() {
        super.onCreate();
        // These assignments must come first, because the following calls reach the application
        // through them.
        instance = this;
        CONTEXT = this;
        ChatHelper.getInstance().init(CONTEXT);
        initUniversaImageLoader(getApplicationContext());
        // Called only for its side effect: it warms the cache from preferences, so later reads of
        // getLoginUserInfo are non-null for a saved user.
        getLoginInfo();
    }

    /**
     * 添加登录信息
     */
    public void setLoginInfo(LoginInfoReturn.LoginInfo info) {
        // The argument must be non-null. Only user_info and access_token are copied, into an
        // object this class owns, and the caller's object is not kept.
        if (this.info == null) {
            this.info = new LoginInfoReturn.LoginInfo();
        }
        this.info.setUser_info(info.getUser_info());
        this.info.setAccess_token(info.getAccess_token());
    }

    /**
     * 获取登录信息
     */
    public LoginInfoReturn.LoginInfo getLoginInfo() {
        // Rebuilds only when nothing is cached. A non-null record is returned as it is, even if
        // the preferences have changed since.
        if (this.info == null) {
            SharePreferencePersonUtil sp = new SharePreferencePersonUtil(
                    CONTEXT);
            // A saved user id is the marker of a past login. With an empty or missing id the
            // method returns null and builds nothing.
            if (!StringUtil.isNullOrEmpty(sp.getPersonUserId())) {
                // The rebuilt record gets only user_info. Its access token stays unset until
                // setLoginInfo is called.
                this.info = new LoginInfoReturn.LoginInfo();
                UserInfoReturn.UserInfo userInfo = new UserInfoReturn.UserInfo();
                userInfo.setUser_id(sp.getPersonUserId());
                userInfo.setName(sp.getPersonName());
                userInfo.setAvatar(sp.getPersonUserAvatar());
                userInfo.setCompany(sp.getPersonCompany());
                userInfo.setProfession(sp.getPersonProfession());
                userInfo.setAddress(sp.getPersonAddress());
                userInfo.setPhone(sp.getPersonMobile());
                userInfo.setEmail(sp.getPersonEmail());
                userInfo.setRole(sp.getPersonRole());
                userInfo.setCard(sp.getPersonCard());
                userInfo.setLoginname(sp.getPersonLoginName());
                // The saved signature is stored as user_state.
                userInfo.setUser_state(sp.getPersonSignature());
                userInfo.setAuth_status(sp.getPersonAuditStatus());
                userInfo.setAdmin_status(sp.getPersonAdminRole());
                this.info.setUser_info(userInfo);

            }
        }
        return this.info;
    }

    /**
     * 注销，重置user
     */
    public void resetLoginInfo() {
        // After this, the next getLoginInfo call rebuilds the record from preferences, unless
        // those have been cleared first (ChatHelper.logout clears them).
        if (this.info != null)
            this.info = null;
    }

    /**
     * 获取当前有效用户
     */
    public UserInfoReturn.UserInfo getLoginUserInfo() {
        // Unlike getLoginInfo, this never rebuilds from preferences. It returns null whenever the
        // cache is empty.
        if (this.info != null)
            return this.info.getUser_info();
        return null;
    }

    /**
     * Normally returns the object that the system created and stored in onCreate.
     */
    public synchronized static CactusApplication getInstance() {
        if (instance == null) {
            instance = new CactusApplication();
        }
        return instance;
    }

    /**
     * 初始化图片缓存组件
     */
    public void initUniversaImageLoader(Context context) {
        // Both the disk cache and the fallback use the same folder that FileUtil supplies.
        File cacheDir = new File(FileUtil.getInstance().getFolderUniversalImageLoader());
        DiskCache diskCache;
        try {
            // the file count and name generator hold only for a cache that is built with them
            diskCache = new LruDiskCache(cacheDir, null, new Md5FileNameGenerator(), 0, 500);
        } catch (IOException e) {
            // If the size-limited cache cannot be opened, images still get disk caching, with no
            // limit.
            diskCache = new UnlimitedDiskCache(cacheDir);
        }
        // getImageOptions is queried for each value. imageWidth is passed as both the maximum
        // width and the maximum height for decoded images in memory.
        ImageLoaderConfiguration.Builder configuration = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .memoryCacheExtraOptions(
                        MobiAppInfos.ImageLoaderOptions.getImageOptions(
                                getApplicationContext()).imageWidth,
                        MobiAppInfos.ImageLoaderOptions.getImageOptions(
                                getApplicationContext()).imageWidth)
                .threadPoolSize(
                        MobiAppInfos.ImageLoaderOptions.getImageOptions(
                                getApplicationContext()).imageThreadCount)
                        // 降低线程的优先级保证主UI线程不受太大影响
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCache(
                        new LruMemoryCache(
                                MobiAppInfos.ImageLoaderOptions
                                        .getImageOptions(
                                                getApplicationContext()).imageMemoryCacheSize))
                .denyCacheImageMultipleSizesInMemory()
                        // 缓存的文件名称
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                        // 设置加载显示图片队列进程// LIFO
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                        // 缓存的文件数量
                .diskCacheFileCount(500)
                        // 自定义缓存路径
                .diskCache(diskCache)
                .imageDownloader(
                        new BaseImageDownloader(getApplicationContext(), 5 * 1000,
                                30 * 1000));
        // This must run before any ImageLoader.getInstance() display call anywhere in the app.
        ImageLoader.getInstance().init(configuration.build());
    }
}
