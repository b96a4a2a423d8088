/*
 * Builds and sends the app's server calls, with one public method per remote operation. Most
 * methods put a "serviceid" string, an optional pageSize/pageNum pair and a one-element "dataList"
 * array holding the call's fields into a fresh JSONObject envelope. They then pass it with an
 * endpoint URL to CommonRequest.createGetRequest and send the result through
 * CommonOkhttpClient.sendRequest. Each request gets a CommonJsonCallback around a
 * DisposeDataHandle, which pairs the caller's DisposeDataListener with the Class<?> the reply is
 * meant for. The methods keep no per-call state, so they can be called in any order; the only
 * shared values are the singleton reference and the page size.
 */
package com.torlevo.five.httpcore.okhttp.RequestCenter;

import android.app.Activity;

import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.okhttp.client.CommonOkhttpClient;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataHandle;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.httpcore.okhttp.request.CommonRequest;
import com.torlevo.five.httpcore.okhttp.request.RequestParams;
import com.torlevo.five.httpcore.okhttp.response.CommonJsonCallback;
import com.torlevo.five.server.GDUtils;
import com.torlevo.five.util.BillUtils;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide holder of the request-building methods; obtain it through newInstance, because the
 * constructor is private. Every method builds its own JSON objects, so concurrent callers share
 * nothing except pageSize.
 */
public class RequestCenter {
    /**
     * volatile is what makes the double-checked locking in newInstance work: without it, another
     * thread could see a non-null reference before the constructor's writes are visible.
     */
    private static volatile RequestCenter instance=null;
    /**
     * Page size sent by every paged list call except getThemeList2, which hard-codes 100. Nothing
     * in this class reassigns it, so a page of 15 is requested unless the server overrides it.
     */
    private static int pageSize=15;
    /**
     * Private so the only way to get an instance is newInstance.
     */
    private RequestCenter(){}
    // DCL instance single mode
    public static RequestCenter newInstance(){
        // The first unlocked check lets callers skip the lock once the instance exists, which is
        // the usual case after the first call.
        if(instance==null){
            synchronized(RequestCenter.class){
                // Rechecked under the lock because two threads can both pass the first check. The
                // one that enters second must not create a second instance.
                if(instance==null){
                    instance=new RequestCenter();
                }
            }
        }
        return instance;
    }

    /**
     * Sends a GET built from caller-supplied RequestParams rather than a JSON envelope. It uses
     * the two-argument createGetRequest overload, so no Activity is involved.
     */
    public void get(String url, RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(url,params),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    /**
     * Requests one page of entries tagged c_code "xyq". A zero upUid or type means "no filter",
     * and the key is left out. For example, pageNum=2, upUid=0, type=3 sends pageSize 15, pageNum
     * 2 and dataList [{"c_code":"xyq","type":3}].
     */
    public void getXyqList(Activity act,int pageNum, int upUid,int type, DisposeDataListener listener, Class<?> clazz) {
        JSONObject jsonObject=new JSONObject();
        JSONObject dataObj=new JSONObject();
        JSONArray dataAry=new JSONArray();
        try {
            jsonObject.put("serviceid","getXyqList");
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("pageNum",pageNum);
            dataObj.put("c_code","xyq");
            // Zero is the "not set" value here, so a real id of 0 can never be sent as a filter.
            if(upUid!=0){
                dataObj.put("upUid",upUid);
            }
            if(type!=0){
                dataObj.put("type",type);
            }
            // Index 0 of an empty JSONArray is the append position, so the array ends up with
            // exactly one object. Every method in this class that sends a dataList uses this
            // one-element shape.
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }
        // The URL ends in "?", which suggests createGetRequest appends the envelope as a query
        // string. The Activity is passed along as well.
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/getXyqList.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    /**
     * Uses the same serviceid and URL as getXyqList but filters by uid instead of type. Both uid
     * and upUid are omitted when zero, so passing two zeros gives the same unfiltered "xyq" page
     * as getXyqList(…,0,0,…).
     */
    public void getMyXyqList(Activity act, int pageNum, int uid, int upUid, DisposeDataListener listener, Class<?> clazz) {
        JSONObject jsonObject=new JSONObject();
        JSONObject dataObj=new JSONObject();
        JSONArray dataAry=new JSONArray();
        try {
            jsonObject.put("serviceid","getXyqList");
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("pageNum",pageNum);
            if(uid!=0){
                dataObj.put("uid",uid);
            }
            if(upUid!=0){
                dataObj.put("upUid",upUid);
            }
            dataObj.put("c_code","xyq");
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/getXyqList.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    /**
     * Same field rules as getMyXyqList (uid and upUid omitted when zero, c_code always "xyq"), but
     * it targets the getXyqByAnswerList endpoint and serviceid.
     */
    public void TYPE_getXyqByAnswerList(Activity act,int pageNum, int uid, int upUid, DisposeDataListener listener, Class<?> clazz) {
        JSONObject jsonObject=new JSONObject();
        JSONObject dataObj=new JSONObject();
        JSONArray dataAry=new JSONArray();
        try {
            jsonObject.put("serviceid","getXyqByAnswerList");
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("pageNum",pageNum);
            if(uid!=0){
                dataObj.put("uid",uid);
            }
            if(upUid!=0){
                dataObj.put("upUid",upUid);
            }
            dataObj.put("c_code","xyq");
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/getXyqByAnswerList.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    /**
     * Unlike the xyq list calls, tid and flag are always sent, including when they are zero, so
     * the server receives 0 as an explicit value.
     */
    public void getNoteList(Activity act,int pageNum, int tid,int flag, DisposeDataListener listener, Class<?> clazz) {
        JSONObject jsonObject = new JSONObject();
         JSONObject dataObj = new JSONObject();
         JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","GetNoteList");
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("pageNum",pageNum);
            dataObj.put("tid",tid);
            dataObj.put("flag",flag);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/ThemeGroup/GetNoteList.action?",jsonObject),
                    new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    /**
     * The caller picks both the serviceid and the endpoint URL (action). serviceId must not be
     * null, because equals is called on it directly and a null would throw a NullPointerException
     * before anything is sent.
     */
    public void myCollectionNotes(Activity act,String serviceId, int sType, int pageNum, int uid,String action, DisposeDataListener listener, Class<?> clazz) {
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            // "MyAddNotesForPoint" is a client-side alias: it is sent as serviceid "MyAddNotes",
            // and only this alias adds sType below. For example, serviceId="MyAddNotesForPoint",
            // sType=2 sends serviceid "MyAddNotes" with dataList [{"uid":…,"sType":2}]. Any other
            // serviceId is sent unchanged and without sType.
            if(serviceId.equals("MyAddNotesForPoint")){
                jsonObject.put("serviceid","MyAddNotes");
            } else{
                jsonObject.put("serviceid",serviceId);
            }
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("pageNum",pageNum);
            dataObj.put("uid",uid);
            if(serviceId.equals("MyAddNotesForPoint")){
            dataObj.put("sType",sType);}
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,action,jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    /**
     * Sends an empty dataList array rather than omitting it, so the envelope keeps the same keys
     * as the calls that filter.
     */
    public void getThemeList(Activity act,int pageNum, DisposeDataListener listener, Class<?> clazz) {
        JSONObject jsonObject = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","GetThemeList");
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("pageNum",pageNum);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/ThemeGroup/GetThemeList.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    /**
     * Same request as getThemeList except for a fixed page size of 100 instead of pageSize. With
     * pageNum=1 it asks for the first 100 themes.
     */
    public void getThemeList2(Activity act,int pageNum, DisposeDataListener listener, Class<?> clazz) {
        JSONObject jsonObject = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","GetThemeList");
            jsonObject.put("pageSize",100);
            jsonObject.put("pageNum",pageNum);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/ThemeGroup/GetThemeList.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    /**
     * pageNum and type go out as strings here, while most other calls send pageNum as a JSON
     * number.
     */
    public void getTestList(Activity act, String type, int pageNum, DisposeDataListener listener, Class<?> clazz) {
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();

        try {
            jsonObject.put("serviceid","GetTestList");
            jsonObject.put("pageSize",pageSize);
            // String concatenation turns the int into text, so pageNum 3 is sent as "3". For type,
            // ""+null would produce the literal text "null" instead of dropping the key.
            jsonObject.put("pageNum",""+pageNum);
            dataObj.put("type",""+type);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/News/GetTestList.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }

    /**
     * vid is always sent, while uid is omitted when it is zero, giving dataList [{"vid":…}] for a
     * call without a user.
     */
    public void getVoteList(Activity act, int pageNum, int voteId, int uid, DisposeDataListener listener, Class<?> clazz) {
        //测评列表
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();

        try {
            jsonObject.put("serviceid","GetVoteList");
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("pageNum",pageNum);
            dataObj.put("vid",voteId);
            if(uid!=0){
                dataObj.put("uid",uid);
            }
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/News/GetVoteList.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }

    /**
     * Sends uid, vid and vcode together in one dataList entry. There is no paging for this call.
     */
    public void TYPE_GetVoteInfo(Activity act,int uid, int voteId, String vcode, DisposeDataListener listener, Class<?> clazz) {
        //投票信息接口
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","GetVoteInfo");
            dataObj.put("uid",uid);
            dataObj.put("vid",voteId);
            dataObj.put("vcode",vcode);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/News/GetVoteInfo.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    /**
     * Submits the chosen option as vopid, with the voter's uid and the vote's vcode.
     */
    public void TYPE_Vote(Activity act,int uid,String vcode,int optionId,DisposeDataListener listener, Class<?> clazz){
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","Vote");
            dataObj.put("uid",uid);
            dataObj.put("vcode",vcode);
            dataObj.put("vopid",optionId);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/News/Vote.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    /**
     * Sends only uid inside dataList to the GetSmRecode endpoint.
     */
    public void GetSmRecode(Activity act,int uid,DisposeDataListener listener, Class<?> clazz){
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","GetSmRecode");
            dataObj.put("uid",uid);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/GetSmRecode.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    /**
     * ids is passed through as one string, so any list format it holds is the caller's
     * responsibility. type is always sent.
     */
    public void DelSmRecord(Activity act,int uid,String ids,int type,DisposeDataListener listener, Class<?> clazz){
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","DelSmRecord");
            dataObj.put("uid",uid);
            dataObj.put("ids",ids);
            dataObj.put("type",type);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/DelSmRecord.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    /**
     * Passes null instead of an envelope, so the request carries only the fixed URL.
     */
    public void GetMain(Activity act,DisposeDataListener listener, Class<?> clazz){
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/MianView.action?",null),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }

    /**
     * Builds the forecast URL by placing the longitude before the latitude, separated by a comma,
     * in the path, with alert=true. For example, lon "116.4" and lat "39.9" give the segment
     * "116.4,39.9". The request body is null.
     */
    public void getWeath(Activity act,String lon,String lat,DisposeDataListener listener, Class<?> clazz){
        // lon and lat are concatenated without checks, so a null argument becomes the text "null"
        // inside the URL path.
        String weathUrl="https://api.caiyunapp.com/v2/YOUR_CAIYUN_TOKEN/"+lon+","+lat+"/forecast.json?alert=true";
        LogUtil.e("weathUrl",""+lon+","+lat);
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,weathUrl,null),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    /**
     * The envelope holds only serviceid, with no dataList or paging keys.
     */
    public void SystemSet(Activity act,DisposeDataListener listener, Class<?> clazz){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serviceid","SystemSet");
        } catch (JSONException  e) {
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/ThemeGroup/SystemSet.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }

    /**
     * Puts pageNum before pageSize; key order does not change JSONObject's meaning, and the fields
     * are the same as in the other paged calls.
     */
    public void getNewsList_new(Activity act, String type, int pageNum,DisposeDataListener listener, Class<?> clazz) {
        JSONObject jsonObject = new JSONObject();
         JSONObject dataObj = new JSONObject();
         JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","getNewsList_new");
            jsonObject.put("pageNum",pageNum);
            jsonObject.put("pageSize",pageSize);
            dataObj.put("type",type);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/News/getNewsList_new.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }

    /**
     * Sends both the id of the user being looked up and the loginId of the caller, each as a
     * number.
     */
    public void GetUserInfo(Activity act, int id, int loginId, DisposeDataListener listener, Class<?> clazz) {
        //用户信息
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","GetUserInfo");
            dataObj.put("id",id);
            dataObj.put("loginId",loginId);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/GetUserInfo.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }

    /**
     * This is the one call that nests its fields under "user" instead of a dataList array, and it
     * targets the "/suanming/" path rather than "/YQKJ/". The server has to read a different shape
     * here.
     */
    public void GetSmingResult(Activity act,int year, int month, int day, int hour,String name,int type, DisposeDataListener listener, Class<?> clazz) {
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            jsonObject.put("serviceid","getSmingResult");
            // appPage carries the calling app's package name from the Activity, so the same
            // endpoint can tell apps apart.
            jsonObject.put("appPage",act.getPackageName());
            dataObj.put("year",year);
            dataObj.put("month",month);
            dataObj.put("day",day);
            dataObj.put("hour",hour);
            dataObj.put("name",name);
            dataObj.put("type",type);
            jsonObject.put("user",dataObj);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/suanming/sm/getSmingResult.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }


    /**
     * Records a reading with the user's details plus fixed and derived fields. source is always
     * "1", payType is converted to a string, and area and coordinates are added from process-wide
     * location state.
     */
    public void SmRecord(Activity act, int uid, String name, int isf, String sex,String birthday, int payType, DisposeDataListener listener, Class<?> clazz) {
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","SmRecord");
            dataObj.put("uid",uid);
            dataObj.put("name",name);
            dataObj.put("isf",isf);
            dataObj.put("sex",sex);
            dataObj.put("birthday",birthday);
            dataObj.put("source","1");
            dataObj.put("payType",""+payType);
            // The order number comes from BillUtils.genBillNum at the moment of the call, so
            // building the request again gives a new call to it.
            dataObj.put("orderid", BillUtils.genBillNum());

            // GDUtils.city and GDUtils.county are static fields read at call time. city must not
            // be null, because equals is called on it directly.
            String city=GDUtils.city;
            String county=GDUtils.county;
            // An empty city sends a fixed placeholder area string. Otherwise area is
            // "city.county"; for example, city "A" and county "B" give "A.B".
            if(city.equals("")){
                dataObj.put("area","月球");
            } else{
                dataObj.put("area",city+"."+county);
            }
            // lon and lat come from the application singleton with the Activity as argument, not
            // from GDUtils.
            dataObj.put("lon", ZFiveApplication.getInstance().getLon(act));
            dataObj.put("lat",ZFiveApplication.getInstance().getLat(act));
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/SmRecord.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }

    /**
     * Paged list of answers for one question, where qid is the only filter.
     */
    public void AnswerXyqList_qq(Activity act, int pageNum, int qid, DisposeDataListener listener, Class<?> clazz) {
        //玄学讯狐回答列表
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","AnswerXyqList_qq");
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("pageNum",pageNum);
            dataObj.put("qid",qid);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/AnswerXyqList_qq.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }

    /**
     * tid is fixed to the string "0", and picUrl and area are sent as empty strings, so this reply
     * never carries a picture or a location.
     */
    public void AnswerXyq_qq(Activity act,int rid,int nid,int fuid,String fnickname,int tuid,String tnickname,String content, DisposeDataListener listener, Class<?> clazz) {
        //详情-玄学讯狐信息回复
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","AnswerXyq_qq");
            dataObj.put("rid",rid);
            dataObj.put("nid",nid);
            dataObj.put("fuid",fuid);
            dataObj.put("fnickname",fnickname);
            dataObj.put("tuid",tuid);
            dataObj.put("tnickname",tnickname);
            dataObj.put("content",content);
            // "0" is sent as text here, whereas ReplyNoteCom sends its tid argument as a number.
            dataObj.put("tid","0");
            dataObj.put("picUrl","");
            dataObj.put("area","");
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/AnswerXyq_qq.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }

    /**
     * Paged list of replies for a single note, where nid is the only filter.
     */
    public void GetReplyNoteList_qq(Activity act, int pageNum, int nid, DisposeDataListener listener, Class<?> clazz) {
        //详情-讯狐、玄学涂鸦、问答回复或评论列表
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","GetReplyNoteList_qq");
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("pageNum",pageNum);
            dataObj.put("nid",nid);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/ThemeGroup/GetReplyNoteList_qq.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    /**
     * Same fields as AnswerXyq_qq, but tid comes from the caller and the envelope also carries the
     * app's version code. It is sent to the ThemeGroup endpoint.
     */
    public void ReplyNoteCom(Activity act,int tid,int rid,int nid,int fuid,String fnickname,int tuid,String tnickname,String content, DisposeDataListener listener, Class<?> clazz) {
        //详情-讯狐、玄学涂鸦、问答回复或评论
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","ReplyNoteCom");
            // version sits at the top level of the envelope, beside serviceid, not inside
            // dataList.
            jsonObject.put("version", FunctionUtil.getVerCode(act));
            dataObj.put("rid",rid);
            dataObj.put("nid",nid);
            dataObj.put("fuid",fuid);
            dataObj.put("fnickname",fnickname);
            dataObj.put("tuid",tuid);
            dataObj.put("tnickname",tnickname);
            dataObj.put("content",content);
            dataObj.put("tid",tid);
            dataObj.put("picUrl","");
            dataObj.put("area","");
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/ThemeGroup/ReplyNoteCom.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }

    /**
     * All five numeric fields (id, uid, toUid, xspoint, rid) are always sent, including zero
     * values.
     */
    public void TYPE_GivePoints(Activity act, int id,int uid, int toUid, int xspoint, int rid, DisposeDataListener listener, Class<?> clazz) {
        //心意赠送
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","GivePoints");
            dataObj.put("id",id);
            dataObj.put("uid",uid);
            dataObj.put("toUid",toUid);
            dataObj.put("xspoint",xspoint);
            dataObj.put("rid",rid);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/ThemeGroup/GivePoints.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    /**
     * uid is a String here, as given by the login source, unlike the int uid of other calls.
     * registerType is fixed at "0".
     */
    public void TYPE_ThreadLogin(Activity act, String uid, String nickName, String registerSorce, DisposeDataListener listener, Class<?> clazz) {
        //第三方登录接口
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","ThreadLogin");
            dataObj.put("uid",uid);
            dataObj.put("nickName",nickName);
            dataObj.put("registerSorce",registerSorce);
            // sorceApp uses the package name so the server can record which app the account came
            // from.
            dataObj.put("sorceApp",act.getPackageName());
            dataObj.put("registerType","0");
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/ThreadLogin.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    /**
     * loginName and password are sent in the dataList with serviceid "Login". The method does
     * nothing else with them.
     */
    public void testLogin(Activity act, String loginName, String password, DisposeDataListener listener, Class<?> clazz) {
        //登录
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","Login");
            dataObj.put("loginName",loginName);
            dataObj.put("password",password);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);

        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/Login.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }

    /**
     * Uses createMultiPostRequest with the caller's URL and params, so this is the only method
     * here that builds a multipart POST instead of a GET.
     */
    public void upLoadFile(Activity mAct, String url, RequestParams params, DisposeDataListener listener, Class<?> clazz) {
            CommonOkhttpClient.sendRequest(CommonRequest.createMultiPostRequest(url, params),
                    new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));

    }

    /**
     * Creates an "xyq" entry. lon and lat are always included, while path and area are only
     * included when they are non-null and non-empty.
     */
    public void TYPE_InsertXyq(Activity act,int uid,String qName,String content,String path,String area,String lon,String lat, DisposeDataListener listener, Class<?> clazz) {
        //详情-讯狐、玄学涂鸦、问答
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","InsertXyq");
            dataObj.put("uid",uid);
            dataObj.put("c_code","xyq");
            dataObj.put("qName",qName);
            // The key is "Content" with a capital C, unlike the lowercase "content" used by
            // AddNote and the reply calls. The server's key match depends on this spelling.
            dataObj.put("Content",content);
            // The null check comes first so that equals is never called on a null path.
            if(path!=null&&!path.equals("")){
                dataObj.put("path",path);
            }
            if(area!=null&&!area.equals("")){
                dataObj.put("area",area);
            }
            dataObj.put("lon",lon);
            dataObj.put("lat",lat);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/InsertXyq.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    /**
     * Shares serviceid and URL with TYPE_InsertXyq, but sends an empty qName and no path, and can
     * add "typeid". For example, typeId "4" adds {"typeid":"4"}, while null or "" leaves the key
     * out.
     */
    public void TYPE_InsertDiandengXyq(Activity act,int uid,String content,String area,String lon,String lat,String typeId, DisposeDataListener listener, Class<?> clazz) {
        //详情-玄学点灯讯号
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","InsertXyq");
            dataObj.put("uid",uid);
            dataObj.put("c_code","xyq");
            dataObj.put("qName","");
            dataObj.put("Content",content);
            if(area!=null&&!area.equals("")){
                dataObj.put("area",area);
            }
            dataObj.put("lon",lon);
            dataObj.put("lat",lat);
            if(typeId!=null&&!typeId.equals("")){
                dataObj.put("typeid",typeId);
            }

            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/InsertXyq.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    /**
     * Builds a new note. Optional text fields are only added when non-null and non-empty, xspoint
     * is only added when non-zero, and privacy is always sent. The device IMEI is attached from
     * FunctionUtil.
     */
    public void TYPE_AddNote(Activity act,int uid,int tid,
                             String title,String content,String picUrl,
                             String area,String password,String lon,String lat,
                             int xspoint,int privacy,  DisposeDataListener listener, Class<?> clazz) {

        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","AddNote");
            dataObj.put("imei", FunctionUtil.getPhoneIMEI(act));
            dataObj.put("uid",uid);
            dataObj.put("tid",tid);
            dataObj.put("title",title);
            dataObj.put("content",content);
            if(picUrl!=null && !picUrl.equals("")){
                dataObj.put("picUrl",picUrl);
            }
            if(area!=null&&!area.equals("")){
                dataObj.put("area",area);
            }
            if(password!=null&&!password.equals("")){
                dataObj.put("password",password);
            }
            dataObj.put("lon",lon);
            dataObj.put("lat",lat);
            // A zero xspoint means "no points attached", and the key is then left out rather than
            // sent as 0.
            if(xspoint!=0){
                dataObj.put("xspoint",xspoint);
            }
            // privacy is always sent, so 0 is transmitted as an explicit value.
            dataObj.put("privacy",privacy);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/ThemeGroup/AddNote.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }

    /**
     * Only serviceid is sent. This call takes no filters.
     */
    public void getXyTypeList(Activity act, DisposeDataListener listener, Class<?> clazz) {
        //获取讯号类别
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serviceid","getXyTypeList");
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/getXyTypeList.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }

    /**
     * Both the endpoint and the serviceid come from the caller. The argument named uid is the
     * value stored under "serviceid", and dataList holds one empty object.
     */
    public void TYPE_RankList(Activity act, String url, String uid, DisposeDataListener listener, Class<?> clazz) {
        //排行榜接口
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid",uid);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,url,jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }

    /**
     * When uid is zero the dataList becomes [{}], a one-element array with an empty object, rather
     * than an empty array.
     */
    public void TYPE_GetMyVoteList(Activity act,int pageNum, int uid, DisposeDataListener listener, Class<?> clazz) {
        //我的测评
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","GetMyVoteList");
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("pageNum",pageNum);
            if(uid!=0){
                dataObj.put("uid",uid);
            }

            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/News/GetMyVoteList.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }

    /**
     * tuid identifies the receiving user, and it is always sent, even when it is zero.
     */
    public void TYPE_MyAcceptMessage(Activity act, int pageNum, int tuid, DisposeDataListener listener, Class<?> clazz) {
        //我的消息
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","MyAcceptMessage");
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("pageNum",pageNum);
            dataObj.put("tuid",tuid);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/ThemeGroup/MyAcceptMessage.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }

    /**
     * Like GetMain, this passes a null envelope, so only the URL reaches createGetRequest.
     */
    public void GetGoodsList(Activity act,DisposeDataListener listener, Class<?> clazz){
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/GetGoodsList.action?",null),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    /**
     * An overload of TYPE_MyAcceptMessage that is chosen by its longer parameter list; it calls
     * PonitConvert rather than the message list. The PonitConvertSucess argument is not read in
     * this method.
     */
    public void TYPE_MyAcceptMessage(Activity act, AppClient.PonitConvertSucess sucess, int uid, float pointsNum, int gid, int type,String remark, DisposeDataListener listener, Class<?> clazz) {
        //兑换接口
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","PonitConvert");
            dataObj.put("uid",uid);
            // The float widens to a double for put. On Android's JSONObject a NaN or infinite
            // value throws JSONException, which skips the remaining puts and sends the envelope
            // with a partial dataList.
            dataObj.put("pointsNum",pointsNum);
            dataObj.put("gid",gid);
            dataObj.put("type",type);
            dataObj.put("remark",remark);
            dataObj.put("imei",FunctionUtil.getPhoneIMEI(act));
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/PonitConvert.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    /**
     * Sends only uid to the ConvertList endpoint.
     */
    public void TYPE_ConvertList(Activity act, int uid,  DisposeDataListener listener, Class<?> clazz) {
        //兑换记录列表
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","ConvertList");
            dataObj.put("uid",uid);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/ConvertList.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }

    /**
     * Fetches a static JSON file through the two-argument createGetRequest. No envelope is sent
     * and the Activity is not passed on. Pair_starList and Pair_bloodList follow the same pattern
     * with their own files.
     */
    public void Pair_animalList(Activity act, DisposeDataListener listener, Class<?> clazz) {
       CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest("http://203.0.113.10/m/pair/animalList.json",null),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    public void Pair_starList(Activity act, DisposeDataListener listener, Class<?> clazz) {
       CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest("http://203.0.113.10/m/pair/starList.json",null),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    public void Pair_bloodList(Activity act, DisposeDataListener listener, Class<?> clazz) {
       CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest("http://203.0.113.10/m/pair/bloodList.json",null),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    /**
     * toApp is the only field sent. It is passed as given inside dataList.
     */
    public void GetAdvertList(Activity act,String toApp, DisposeDataListener listener, Class<?> clazz) {
        //广告列表
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","GetAdvertList");
            dataObj.put("toApp",toApp);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/GetAdvertList.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    /**
     * year and month are sent as separate numbers, so a month value is not checked against 1–12
     * here.
     */
    public void SignList(Activity act, int uid, int year, int month, DisposeDataListener listener, Class<?> clazz) {
        //签到表
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","SignList");
            dataObj.put("uid",uid);
            dataObj.put("year",year);
            dataObj.put("month",month);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/SignList.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    /**
     * uid and type are always sent to the News/DayNews endpoint.
     */
    public void DayNews(Activity act,int uid,int type, DisposeDataListener listener, Class<?> clazz) {
        //日签点击接口
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","DayNews");
            dataObj.put("uid",uid);
            dataObj.put("type",type);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/News/DayNews.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }

    /**
     * Sends only uid inside dataList.
     */
    public void Share(Activity act,int uid, DisposeDataListener listener, Class<?> clazz) {
        //分享接口
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","Share");
            dataObj.put("uid",uid);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/Share.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }

    /**
     * uid, nid and type arrive as Strings and are sent as given, while id is an int. remark is
     * always an empty string.
     */
    public void TYPE_CollectionNew(Activity act,String uid, String nid, String type, int id,
            DisposeDataListener listener, Class<?> clazz) {
        //收藏接口
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","CollectionNew");
            dataObj.put("uid",uid);
            dataObj.put("nid",nid);
            dataObj.put("id",id);
            dataObj.put("type",type);
            dataObj.put("remark","");
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/News/CollectionNew.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }

    /**
     * The serviceid is "GetTask", which differs from the method name; the endpoint is
     * GetTask.action.
     */
    public void TYPE_GetTaskaction(Activity act,int uid,  DisposeDataListener listener, Class<?> clazz) {
        //任务接口
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","GetTask");
            dataObj.put("uid",uid);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/GetTask.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    /**
     * Sends only uid inside dataList.
     */
    public void TYPE_GetPint(Activity act,int uid,  DisposeDataListener listener, Class<?> clazz) {
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","GetPint");
            dataObj.put("uid",uid);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/GetPint.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }

    /**
     * The serviceid and endpoint are "getDream"; key is the search term passed as given.
     */
    public void TYPE_getJiemeng(Activity act,String key,  DisposeDataListener listener, Class<?> clazz) {
        //解梦接口
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","getDream");
            dataObj.put("key",key);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/News/getDream.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }

    /**
     * type is turned into text (3 becomes "3"), while uid stays a number.
     */
    public void TYPE_GetMagicList(Activity act,int type,int uid,  DisposeDataListener listener, Class<?> clazz) {
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","GetMagicList");
            dataObj.put("type",""+type);
            dataObj.put("uid",uid);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/GetMagicList.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }

    /**
     * Sends star as text together with a numeric id to ModifyUser. modifyUser_isPay uses the same
     * endpoint with different fields.
     */
    public void ModifyUser(Activity act,String star,int id,  DisposeDataListener listener, Class<?> clazz) {
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","ModifyUser");
            // star is already a String, so ""+star only changes a null into the text "null".
            dataObj.put("star",""+star);
            dataObj.put("id",id);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/ModifyUser.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }

    /**
     * day is sent as text. A null day becomes "null" instead of being left out.
     */
    public void Wnl(Activity act,String day,  DisposeDataListener listener, Class<?> clazz) {
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","Wnl");
            dataObj.put("day",""+day);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/Wnl.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    /**
     * Every field is turned into text. An int type of 2 becomes "2", and null Strings become
     * "null".
     */
    public void WnlJx(Activity act,int type,String busType,String startDay,String endDay,  DisposeDataListener listener, Class<?> clazz) {
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","WnlJx");
            dataObj.put("type",""+type);
            dataObj.put("busType",""+busType);
            dataObj.put("startDay",""+startDay);
            dataObj.put("endDay",""+endDay);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/WnlJx.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    /**
     * xsName is the only field sent, as text.
     */
    public void WnlXs(Activity act,String xsName,  DisposeDataListener listener, Class<?> clazz) {
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","WnlXs");
            dataObj.put("xsName",""+xsName);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/WnlXs.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    /**
     * type is the only field sent, as text.
     */
    public void WnlXsType(Activity act,String type,  DisposeDataListener listener, Class<?> clazz) {
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","WnlXsType");
            dataObj.put("type",""+type);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/WnlXsType.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    /**
     * wx and type are both sent as text.
     */
    public void WnlWx(Activity act,String wx,String type,  DisposeDataListener listener, Class<?> clazz) {
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","WnlWx");
            dataObj.put("wx",""+wx);
            dataObj.put("type",""+type);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/WnlWx.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    /**
     * type is passed without string concatenation, unlike the Wnl calls. A null type therefore
     * reaches JSONObject.put as null instead of the text "null".
     */
    public void Business(Activity act,String type,  DisposeDataListener listener, Class<?> clazz) {
        //工商筹划接口
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","Business");
            dataObj.put("type",type);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/Business.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }

    /**
     * Adds a note to a user's collection with uid and nid. UnCollectionNote and UpNote send
     * exactly the same two fields to their own endpoints.
     */
    public void CollectionNote(Activity act,int uid,int nid,  DisposeDataListener listener, Class<?> clazz) {
        //收藏涂鸦
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","CollectionNote");
            dataObj.put("uid",uid);
            dataObj.put("nid",nid);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/ThemeGroup/CollectionNote.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    /**
     * Same two fields as CollectionNote, sent to the UnCollectionNote endpoint.
     */
    public void UnCollectionNote(Activity act,int uid,int nid,  DisposeDataListener listener, Class<?> clazz) {
        //取消收藏
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","UnCollectionNote");
            dataObj.put("uid",uid);
            dataObj.put("nid",nid);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
             e.printStackTrace();
         }

         CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/ThemeGroup/UnCollectionNote.action?",jsonObject),
                 new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
     }
     /**
      * Same uid and nid fields as CollectionNote, sent to the UpNote endpoint.
      */
     public void UpNote(Activity act,int uid,int nid,  DisposeDataListener listener, Class<?> clazz) {
         JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
         JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","UpNote");
            dataObj.put("uid",uid);
            dataObj.put("nid",nid);
            dataAry.put(0,dataObj);
             jsonObject.put("dataList",dataAry);
         } catch (JSONException  e) {
             e.printStackTrace();
         }

         CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/ThemeGroup/UpNote.action?",jsonObject),
                 new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
     }
    /**
     * Reuses the ModifyUser serviceid and URL, but sends id as text and isPay as a number. The
     * server tells this call apart from ModifyUser by which fields are present.
     */
    public void modifyUser_isPay(Activity act, int id,int isPay, DisposeDataListener listener, Class<?> clazz){
        /**
         * 支付之后修改使用状态
         * */
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","ModifyUser");
            // id is sent as text here, while ModifyUser sends its id as a number.
            dataObj.put("id",""+id);
            dataObj.put("isPay",isPay);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/ModifyUser.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }

    /**
     * day is sent as text. A null day becomes the text "null".
     */
    public void CsBirthday(Activity act,String day,  DisposeDataListener listener, Class<?> clazz) {
        //查询生日
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","CsBirthday");
            dataObj.put("day",""+day);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/CsBirthday.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }

    /**
     * star is fixed to a single sign name and registerType to "0", so every account registered
     * through this method starts with those values.
     */
    public void TYPE_Register(Activity act,String loginName,String password,String email, DisposeDataListener listener, Class<?> clazz) {
        //注册
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","Register");
            dataObj.put("loginName",loginName);
            dataObj.put("password",password);
            dataObj.put("email",email);
            dataObj.put("star","天蝎座");
            dataObj.put("registerType","0");
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/Register.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }

    /**
     * Converts the sign name to its index, then sends that index with type and day. An unmatched
     * name keeps the default "1", the same as the first case. A null star throws a
     * NullPointerException at the switch, before any request is built.
     */
    public void xz_out(Activity act,String star,String type,String day,  DisposeDataListener listener, Class<?> clazz) {
        //星座名称转为编号 1-12
        String busType="1";
        // A switch on a String compares with equals. For example, the fifth case label gives
        // busType "5", and any text outside the twelve labels falls through with "1".
        switch (star){
            case "白羊座":
                busType="1";
                break;
            case "金牛座":
                busType="2";
                break;
            case "双子座":
                busType="3";
                break;
            case "巨蟹座":
                busType="4";
                break;
            case "狮子座":
                busType="5";
                break;
            case "处女座":
                busType="6";
                break;
            case "天秤座":
                busType="7";
                break;
            case "天蝎座":
                busType="8";
                break;
            case "射手座":
                busType="9";
                break;
            case "摩羯座":
                busType="10";
                break;
            case "水瓶座":
                busType="11";
                break;
            case "双鱼座":
                busType="12";
                break;
        }


        // This is the same one-element dataList envelope as elsewhere, built only after busType is
        // settled.
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray dataAry = new JSONArray();
        try {
            jsonObject.put("serviceid","xz_out");
            dataObj.put("busType",""+busType);
            dataObj.put("type",""+type);
            dataObj.put("day",""+day);
            dataAry.put(0,dataObj);
            jsonObject.put("dataList",dataAry);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(act,"http://203.0.113.10/YQKJ/reportsCatacory/xz_out.action?",jsonObject),
                new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
}
