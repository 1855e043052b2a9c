/*
 * Builds GET requests for the server's endpoints on top of URLConnectionRetryUtil. A lazily
 * created shared instance is reached through getInstance. Each query method fills a fresh HashMap
 * with request parameters and joins a host prefix with an endpoint path. It then hands the URL,
 * parameters, callback and result class to executeHttpGet, together with a boolean that one
 * overload names isArray. Hosts come from IpManager.HttpIp, so IpManager.initIP must have run
 * before this class is first loaded.
 */
package com.lansanix.yilvbao.app.net;

import com.miriria.threadpool.http.HttpCallback;
import com.miriria.threadpool.http.URLConnectionRetryUtil;

import java.util.HashMap;

/**
 * 网络请求工具的包裹类
 */

public class HttpHelper extends URLConnectionRetryUtil {
    /**
     * Stays null until the first getInstance call fills it.
     */
    private static HttpHelper httpHelper = null;


    public static int timeOut = 8 * 1000;
    public static int readTimeOut = 15 * 1000;
    /**
     * Copied from IpManager.HttpIp once, when the class is initialized. A later initIP call or
     * property change does not update them, and if initIP had not yet run, the prefix would be the
     * text "null".
     */
    public static String Ip2 = IpManager.HttpIp;
    public static  String Ip3 = IpManager.HttpIp;


    /**
     * Creates the instance on first use and returns that same instance on every later call.
     */
    public static HttpHelper getInstance() {
        if (httpHelper == null) {
            httpHelper = new HttpHelper();
        }
        return httpHelper;
    }


    /**
     * Endpoint paths relative to the host; the methods below prefix them with Ip2 at call time.
     */
    private String findAction = "/home/appShowAllArticles.action";
    private String findAllAction = "/home/appFindAllArticles.action";
    private String findAmodulesAction = "/amodule/findAmodules.action";
    private String findAmoduleAction = "/amodule/findAmodule.action";
    private String amoduleDetailAction = "/articleother/findAmoduleDetail.action";
    private String articleDetailAction2 = "/articleother/findArticleDetailJson.action";
    private String findAmoduleDetail = "/articleother/findAmoduleDetailJson.action";
    private String searchJson = "/articleother/searchJson.action";
    private String findArticleDetailJson = "/articleother/findArticleDetailJsonPic.action";
    /**
     * Unlike the paths above, these two already contain the Ip3 host, joined when the instance is
     * constructed.
     */
    private String specailList = Ip3 +  "/book/showgoodsIndexJson.action";
    private String specailDetail = Ip3 + "/book/viewgoodsDetailJson.action";


    /**
     * Sends only cmid, taken from amid, and page. The result reaches callback as cls with the
     * final flag false.
     */
    public <T> void queryArticle(String amid, String hasPic, String row, String actp, String page, HttpCallback<T> callback, Class<T> cls) {
        HashMap<String, String> map = new HashMap();
        map.put("cmid", amid);
        map.put("page", page);
        executeHttpGet(Ip2 + findAction, "", map, callback, cls, false);
    }

    /**
     * Uses the same endpoint and parameter as queryArticleDetailNotArray. The two differ only in
     * passing true rather than false as the last argument of executeHttpGet.
     */
    public <T> void queryArticleDetail(String acid,  HttpCallback<T> callback, Class<T> cls) {
        HashMap<String, String> map = new HashMap();
        map.put("acid", acid);
        executeHttpGet(Ip2 + articleDetailAction2, "", map, callback, cls, true);
    }

    public <T> void queryArticleDetailNotArray(String acid,  HttpCallback<T> callback, Class<T> cls) {
        HashMap<String, String> map = new HashMap();
        map.put("acid", acid);
        executeHttpGet(Ip2 + articleDetailAction2, "", map, callback, cls, false);
    }

    /**
     * This single-argument overload sends only amid to amoduleDetailAction, with the flag true.
     * The six-argument overload below targets findAmoduleAction and lets the caller choose the
     * flag.
     */
    public <T> void queryAmoduleDetail(String amid,  HttpCallback<T> callback, Class<T> cls) {
        HashMap<String, String> map = new HashMap();
        map.put("amid", amid);
        executeHttpGet(Ip2 + amoduleDetailAction, "", map, callback, cls, true);
    }

    public <T> void queryAmoduleDetail(String amid, String hasAmodulePic, String hasAttachPic, HttpCallback<T> callback, Class<T> cls, boolean isArray) {
        HashMap<String, String> map = new HashMap();
        map.put("amid", amid);
        map.put("hasAmodulePic", hasAmodulePic);
        map.put("hasAttachPic", hasAttachPic);
        executeHttpGet(Ip2 + findAmoduleAction, "", map, callback, cls, isArray);
    }

    /**
     * Sends pamid and hasAmodulePic, with the flag fixed to true.
     */
    public <T> void queryAmoduleList(String pamid, String amattr, String hasAmodulePic, HttpCallback<T> callback, Class<T> cls) {
        HashMap<String, String> map = new HashMap();
        map.put("pamid", pamid);
        map.put("hasAmodulePic", hasAmodulePic);
        executeHttpGet(Ip2 + findAmodulesAction, "", map, callback, cls, true);
    }

    public <T> void queryAmoduleDetailText(String amid,HttpCallback<T> callback, Class<T> cls) {
        HashMap<String, String> map = new HashMap();
        map.put("amid", amid);
        executeHttpGet(Ip2 + findAmoduleDetail, "", map, callback, cls, false);
    }

    /**
     * The parameter name is the dotted article.acid, unlike the plain acid used by
     * queryArticleDetail.
     */
    public <T> void queryArticleDetailJson(String acid,HttpCallback<T> callback, Class<T> cls) {
        HashMap<String, String> map = new HashMap();
        map.put("article.acid", acid);
        executeHttpGet(Ip2 + findArticleDetailJson, "", map, callback, cls, false);
    }

    /**
     * The search text goes out as str alongside page, to findAllAction under Ip2.
     */
    public <T> void search(String key, String page, HttpCallback<T> callback, Class<T> cls) {
        HashMap<String, String> map = new HashMap();
        map.put("str", key);
        map.put("page", page);
        executeHttpGet(Ip2 + findAllAction, "", map, callback, cls, false);
    }
    public <T> void specailList(String type,  HttpCallback<T> callback, Class<T> cls) {
        HashMap<String, String> map = new HashMap();
        // A null or empty type leaves the map empty, so the request carries no category filter.
        // For example, type "2" adds edmtickettype.bycategorytype=2.
        if (type != null && !type.equals("") ){
            map.put("edmtickettype.bycategorytype", type);
        }

        // No Ip2 prefix here, because specailList already holds the full URL.
        executeHttpGet(specailList, "", map, callback, cls, false);
    }
    public <T> void specailDetail(String acid,   HttpCallback<T> callback, Class<T> cls) {
        HashMap<String, String> map = new HashMap();
        // The acid argument is sent under edmtickettype.itickettypeid.
        map.put("edmtickettype.itickettypeid", acid);
        executeHttpGet(specailDetail, "", map, callback, cls, false);
    }
}
