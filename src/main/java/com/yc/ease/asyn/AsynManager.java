/*
 * Gives the UI one static entry point per server operation: each start method creates a fresh
 * task, copies its arguments into the task's public fields, wraps the caller's Handler.Callback in
 * a new Handler, and then calls execute(). In the three tasks shown, doInBackground builds the
 * request, posts it through HttpProxy to YcApplication's server URL, and reports back by sending a
 * Message whose what is a StateCodes value to that Handler. The callback therefore receives
 * results as messages. The tasks read their fields when they run, which is why every field is
 * assigned before execute().
 */
package com.yc.ease.asyn;

import android.os.Handler;

import com.yc.ease.base.YcApplication;
import com.yc.ease.bussness.beans.BaiduSdkBean;
import com.yc.ease.request.AccountMoReq;
import com.yc.ease.request.BbsListReq;
import com.yc.ease.request.CreateCommentReq;
import com.yc.ease.request.CreateNoteReq;
import com.yc.ease.request.CreateShareReq;
import com.yc.ease.request.GoodsCarAddReq;
import com.yc.ease.request.GoodsOrderCreateReq;
import com.yc.ease.request.GoodsOrderEnsureReq;
import com.yc.ease.request.LoginReq;
import com.yc.ease.request.PayReq;
import com.yc.ease.request.ServiceOrderAvailableDateReq;
import com.yc.ease.request.ServiceOrderAvailablePersonReq;
import com.yc.ease.request.ServiceOrderCreateReq;
import com.yc.ease.request.ServiceOrderEnsureReq;
import com.yc.ease.view.beans.CommodityListQueryParams;
import com.yc.ease.view.beans.GoodsOrderListQueryParams;
import com.yc.ease.view.beans.ServiceReqParams;

import java.util.List;

/**
 * Static-only holder with no fields of its own, so one call never affects another through this
 * class.
 */
public final class AsynManager {

    /**
     * The private constructor blocks instantiation, so every starter is reached through the class
     * name.
     */
    private  AsynManager(){};
    
    /**
     * 开启登录定向任务
     * @param callback
     */
    public static void startLoginRedirectTask(Handler.Callback callback,String mCommulityNo)
    {
        LoginRedirectTask loginRedirectTask = new LoginRedirectTask();
        // new Handler(callback) binds to the Looper of the calling thread. This starter, and every
        // other one that builds a Handler, must therefore be called on a thread that has a Looper,
        // such as the main thread, or the Handler constructor throws. The callback then runs on
        // that same thread.
        loginRedirectTask.mHandler = new Handler(callback);
        loginRedirectTask.mCommulityNo=mCommulityNo;
        // execute() comes last because the task reads mHandler and its inputs in doInBackground; a
        // field set after this line might not be seen.
        loginRedirectTask.execute();
    }
    
    /**
     * 开启登录任务
     * @param callback
     */
    public static void startLoginTask(Handler.Callback callback,LoginReq loginInfo)
    {
        LoginTask loginTask = new LoginTask();
        // Request beans are stored by reference here and in every starter below, never copied, so
        // changes the caller makes to the object afterwards are visible to the task.
        loginTask.mLoginReq=loginInfo;
        loginTask.mHandler = new Handler(callback);
        loginTask.execute();
    }
    
    public static void startDownFileTask(Handler.Callback callback,String url)
    {
        DownFileTask downFileTask = new DownFileTask();
        downFileTask.mHandler = new Handler(callback);
        // The url argument is stored under the task's mUri field unchanged; no format check is
        // done here.
        downFileTask.mUri=url;
        downFileTask.execute();
    }
    
    public static void startVersionCheckTask(Handler.Callback callback,int type,String version)
    {
        VersionCheckTask checkTask = new VersionCheckTask();
        // Both the type code and the version string are passed through as given; this method does
        // not compare versions itself.
        checkTask.mType = type;
        checkTask.mVersion= version;
        checkTask.mHandler = new Handler(callback);
        checkTask.execute();
    }
    
    public static void startAdvertiseTask(Handler.Callback callback,int startIndex,int count)
    {
        AdvertiseTask advertiseTask = new AdvertiseTask();
        advertiseTask.mHandler = new Handler(callback);
        // The type is fixed at 1 here and in startNoticeTask, so callers can only choose the page
        // window. startIndex and count are passed on without range checks.
        advertiseTask.mType = 1;
        advertiseTask.mCount =count;
        advertiseTask.mStarIndex = startIndex;
        advertiseTask.execute();
    }
    
    public static void startNoticeTask(Handler.Callback callback,int startIndex,int count)
    {
        NotificationsTask noticeTask = new NotificationsTask();
        noticeTask.mHandler = new Handler(callback);
        noticeTask.mType = 1;
        noticeTask.mCount =count;
        noticeTask.mStarIndex = startIndex;
        noticeTask.execute();
    }
    
    public static void startWelcomeInfoTask(Handler.Callback callback)
    {
        WelcomeInfoTask infoTask = new WelcomeInfoTask();
        // The property id is read from the YcApplication singleton when this method runs, so a
        // later reassignment of mPropertyId does not change the id this task holds.
        infoTask.mCommulityId = YcApplication.mInstance.mPropertyId;
        infoTask.mHandler = new Handler(callback);
        
        infoTask.execute();
    }
    
    public static void startUserAreaTask(Handler.Callback callback)
    {
        UserAreaTask areaTask = new UserAreaTask();
        areaTask.mHandler = new Handler(callback);
        areaTask.execute();
    }
    
    /**
     * 服务
     * @param callback
     * @param params
     */
    public static void startServicesTask(Handler.Callback callback,ServiceReqParams params)
    {
        ServicesTask servicesTask = new ServicesTask();
        servicesTask.mHandler= new Handler(callback);
        // ServiceReqParams is the task's only input besides the Handler; any paging or filter
        // values live inside it.
        servicesTask.mParams = params;
        
        servicesTask.execute();
    }
    
    public static void startServiceSummaryTask(Handler.Callback callback,String serviceId)
    {
        ServiceSummaryTask serviceTask = new  ServiceSummaryTask();
        serviceTask.mHandler= new Handler(callback);
        serviceTask.mServiceId=serviceId;
        serviceTask.execute();
    }
    
    public static void startServiceDetailByPersonTask(Handler.Callback callback,String serviceId)
    {
        ServiceDetailByPersonTask propertyTask = new ServiceDetailByPersonTask();
        propertyTask.mHandler = new Handler(callback);
        // The by-person and by-date detail starters take the same serviceId. The date variant also
        // carries showHalf, an int that is passed to the task unchanged.
        propertyTask.mServiceId = serviceId;
        propertyTask.execute();
    }
    
    public static void startServiceDetailByDateTask(Handler.Callback callback,String serviceId,int showHalf)
    {
        ServiceDetailByDateTask propertyTask = new ServiceDetailByDateTask();
        propertyTask.mHandler = new Handler(callback);
        propertyTask.mServiceId = serviceId;
        propertyTask.mShowHalf = showHalf;
        propertyTask.execute();
    }
    
    public static void startServiceOrderAvailableDateTask(Handler.Callback callback,ServiceOrderAvailableDateReq availableReq)
    {
        ServiceOrderAvailableDateTask availableTask = new ServiceOrderAvailableDateTask();
        availableTask.mHandler =new Handler(callback);
        // The date and person availability starters differ only in the request type they hand to
        // their task.
        availableTask.mAvailableReq = availableReq;
        availableTask.execute();
    }
    
    public static void startServiceOrderAvailablePersonTask(Handler.Callback callback,ServiceOrderAvailablePersonReq availableReq)
    {
        ServiceOrderAvailablePersonTask availableTask = new ServiceOrderAvailablePersonTask();
        availableTask.mHandler = new Handler(callback);
        availableTask.mAvailableReq = availableReq;
        availableTask.execute();
    }
    
    public static void startLoadingIconTask(Handler.Callback callback)
    {
        LoadingIconTask iconTask = new LoadingIconTask();
        iconTask.mHandler =new Handler(callback);
        iconTask.execute();
    }
    
    public static void startGoodssTask(CommodityListQueryParams commoditys)
    {
        // No Handler is created here and the method takes no callback, so the caller gets no
        // Handler.Callback for this call. The query params object is the task's only input.
        GoodssTask commoditysTask = new GoodssTask();
        commoditysTask.mCommoditys = commoditys;
        commoditysTask.execute();
    }
    
    public static void startGoodsDetailTask(Handler.Callback callback,String id)
    {
        GoodsDetailTask detailTask = new GoodsDetailTask();
        detailTask.mHandler = new Handler(callback);
        detailTask.mId = id;
        detailTask.execute();
    }
    
    public static void startGoodsMainTask(Handler.Callback callback)
    {
        GoodsMainTask goodsMainTask = new GoodsMainTask();
        goodsMainTask.mHandler = new Handler(callback);
        goodsMainTask.execute();
    }
    
    public static void startGoodsOrderListTask(GoodsOrderListQueryParams params)
    {
        // Same shape as startGoodssTask: the list query gets no Handler from this method, only the
        // params object.
        GoodsOrdersListTask orderedTask = new GoodsOrdersListTask();
        orderedTask.mParams = params;
        orderedTask.execute();
    }
    
    public static void startGoodsOrderDetailTask(Handler.Callback callback,String orderId)
    {
        GoodsOrderDetailTask detailTask = new GoodsOrderDetailTask();
        detailTask.mHandler = new Handler(callback);
        detailTask.mOrderId = orderId;
        detailTask.execute();       
    }
    
    public static void startCancleServiceOrderTask(Handler.Callback callback,String id)
    {
        ServiceOrderCancelTask orderTask = new ServiceOrderCancelTask();
        orderTask.mHandler= new Handler(callback);
        // Cancelling a service order, and the goods-order cancel and delete starters below, each
        // pass just the id string; null or empty ids are not rejected here.
        orderTask.mId=id;
        orderTask.execute();
    }
    
    public static void startGoodsOrderCancelTask(Handler.Callback callback,String id)
    {
        GoodsOrderCancelTask orderTask = new GoodsOrderCancelTask();
        orderTask.mHandler = new Handler(callback);
        orderTask.mId = id;
        orderTask.execute();
    }
    
    public static void startGoodsOrderDelTask(Handler.Callback callback,String id)
    {
        GoodsOrderDelTask orderTask = new GoodsOrderDelTask();
        orderTask.mHandler = new Handler(callback);
        orderTask.mId = id;
        orderTask.execute();
    }
    
    public static void startOrderCompleteEnsureTask(Handler.Callback callback,int type, String id)
    {
        OrderCompleteEnsureTask ensureTask = new OrderCompleteEnsureTask();
        ensureTask.mHandler = new Handler(callback);
        ensureTask.mId=id;
        ensureTask.execute();
    }
    
    public static void startGoodsOrderEnsureTask(Handler.Callback callback,GoodsOrderEnsureReq params)
    {
        GoodsOrderEnsureTask ensureTask = new GoodsOrderEnsureTask();
        ensureTask.mHandler = new Handler(callback);
        // The ensure request is stored as given, so the caller must fill it before this call, not
        // after.
        ensureTask.mParams = params;
        ensureTask.execute();
    }
    
    public static void startServiceOrderEnsureTask(Handler.Callback callback,ServiceOrderEnsureReq params)
    {
        ServiceOrderEnsureTask ensureTask = new ServiceOrderEnsureTask();
        ensureTask.mHandler = new Handler(callback);
        ensureTask.mParams = params;
        ensureTask.execute();
    }
    
    public static void startTrustShipperTask(Handler.Callback callback)
    {
        TrustShipperTask shipperTask = new TrustShipperTask();
        shipperTask.mHandler= new Handler(callback);
        shipperTask.execute();
    }
    
    public static void startGoodsCarAddTask(Handler.Callback callback,GoodsCarAddReq req)
    {
        GoodsCarAddTask addTask = new GoodsCarAddTask();
        addTask.mHandler = new Handler(callback);
        // Adding to the cart sends the whole GoodsCarAddReq; the quantity and goods fields inside
        // it are not checked here.
        addTask.mGoodsCarReq = req;
        addTask.execute();
    }
    
    public static void startGoodsCarsTask(Handler.Callback callback,String condtion,int startIndex,int count)
    {
        GoodsCarsTask carsTask =new GoodsCarsTask();
        carsTask.mHandler = new Handler(callback);
        carsTask.mCondition=condtion;
        // condtion, startIndex and count are copied straight onto the task, so paging is entirely
        // the caller's choice.
        carsTask.mStartIndex = startIndex;
        carsTask.mCount = count;
        carsTask.execute();
    }
    
    public static void StartGoodsCarModifyTask(Handler.Callback callback, String carId, int count)
    {
        GoodsCarModifyTask modifyTask = new GoodsCarModifyTask();
        modifyTask.mHandler = new Handler(callback);
        modifyTask.mCarId=carId;
        // The new count is passed as given; zero or negative values are not filtered by this
        // method.
        modifyTask.mCount = count;
        modifyTask.execute();
    }
    
    public static void startDeleteBucketTask(Handler.Callback callback,List<String> ids)
    {
        GoodsCarDeleteTask bucketTask = new GoodsCarDeleteTask();
        // The id list is shared, not copied. If the caller changes the list before the task reads
        // it, the task sees those changes, so the list should be left alone until the callback
        // fires.
        bucketTask.mCarIds = ids;
        bucketTask.mHandler = new Handler(callback);
        bucketTask.execute();
    }
    
    public static void startGoodsOrderCreateTask(Handler.Callback callback,GoodsOrderCreateReq createReq)
    {
        GoodsOrderCreateTask createTask = new GoodsOrderCreateTask();
        createTask.mHandler = new Handler(callback);
        // Goods and service order creation each hand their create request straight to a new task,
        // so two quick calls start two independent tasks with no deduplication here.
        createTask.mOrderCreateReq = createReq;
        createTask.execute();
    }
    
    public static void startServiceOrderCreateTask(Handler.Callback callback,ServiceOrderCreateReq createReq)
    {
        ServiceOrderCreateTask createTask = new ServiceOrderCreateTask();
        createTask.mHandler = new Handler(callback);
        createTask.mOrderCreateReq = createReq;
        createTask.execute();
    }
    
    public static void startPreferentialInfosListTask(Handler.Callback callback,int start,int count)
    {
        PreferentialInfosListTask infosListTask = new PreferentialInfosListTask();
        infosListTask.mHandler = new Handler(callback);
        // The preferential and panic list starters share the same start and count paging pair and
        // differ only in the task class.
        infosListTask.mStartIndex = start;
        infosListTask.mCount = count;
        infosListTask.execute();
    }
        
    public static void startPanicInfosListTask(Handler.Callback callback,int start,int count)
    {
        PanicInfosListTask infosListTask = new PanicInfosListTask();
        infosListTask.mHandler = new Handler(callback);
        infosListTask.mStartIndex = start;
        infosListTask.mCount = count;
        infosListTask.execute();
    }
    
    public static void startUserInfosTask(Handler.Callback callback)
    {
        UserInfosTask infosTask = new UserInfosTask();
        infosTask.mHandler = new Handler(callback);
        infosTask.execute();
    }
    
    public static void startModifyDefaultUserInfo(Handler.Callback callback,String id)
    {
        ModifyDefaultUserInfoTask infoTask = new ModifyDefaultUserInfoTask();
        infoTask.mHandler = new Handler(callback);
        // Only the id of the record to make default is sent; the task is responsible for the rest.
        infoTask.mId= id;
        infoTask.execute();
    }
    
    public static void startPayTask(Handler.Callback callback,PayReq req)
    {
        PayTask payTask = new PayTask();
        payTask.mHandler = new Handler(callback);
        // PayReq reaches the task by reference like other request beans, so it must be complete
        // before this call.
        payTask.mPayReq = req;
        payTask.execute();
    }
    
    public static void startScratchCardCountTask(Handler.Callback callback)
    {
        // The four scratch-card starters take no input beyond the callback; the task reads
        // whatever context it needs itself.
        ScratchCardCountTask cardTask = new ScratchCardCountTask();
        cardTask.mHandler = new Handler(callback);
        cardTask.execute();
    }
    
    public static void startScratchCardEnterTask(Handler.Callback callback)
    {
        ScratchCardEnterTask cardTask = new ScratchCardEnterTask();
        cardTask.mHandler = new Handler(callback);
        cardTask.execute();
    }
    
    public static void startScratchCardSubmitTask(Handler.Callback callback)
    {
        ScratchCardSubmitTask cardTask = new ScratchCardSubmitTask();
        cardTask.mHandler = new Handler(callback);
        cardTask.execute();
    }
    
    public static void startScratchCardTask(Handler.Callback callback)
    {
        ScratchCardTask cardTask = new ScratchCardTask();
        cardTask.mHandler = new Handler(callback);
        cardTask.execute();
    }
    
    public static void startAroundShopsTask(Handler.Callback callback,int startIndex,int count)
    {
        AroundShopsTask shopsTask = new AroundShopsTask();
        shopsTask.mHandler = new Handler(callback);
        shopsTask.mStartIndex = startIndex;
        shopsTask.mCount = count;
        shopsTask.execute();
    }
    
    public static void startNewsListTask(Handler.Callback callback,int type,int startIndex,int count)
    {
        NewsListTask listTask = new NewsListTask();
        listTask.mCount = count;
        listTask.mHandler = new Handler(callback);
        listTask.mStartIndex = startIndex;
        // The news list passes a type code plus paging, and the detail starter below pairs a news
        // id with the same kind of type code.
        listTask.mType = type;
        listTask.execute();
    }
    
    public static void startNewsDetailTask(Handler.Callback callback,String newsId,int type)
    {
        NewsDetailTask detailTask =  new NewsDetailTask();
        detailTask.mHandler= new Handler(callback);
        detailTask.mNewsId = newsId;
        detailTask.mType = type;
        detailTask.execute();
    }
    
    public static void startShopperDetailTask(Handler.Callback callback,String sellerId,int startIndex,int count)
    {
        ShopperDetailTask shopsTask = new ShopperDetailTask();
        shopsTask.mHandler = new Handler(callback);
        shopsTask.mSellerId = sellerId;
        shopsTask.mStartIndex = startIndex;
        shopsTask.mCount = count;
        shopsTask.execute();
    }
    
    public static void startGoodsCommentsTask(Handler.Callback callback,String goodsId,int startIndex,int count,int type)
    {
        GoodsCommentsTask commentsTask = new GoodsCommentsTask();
        commentsTask.mCount = count;
        commentsTask.mGoodsId = goodsId;
        commentsTask.mHandler = new Handler(callback);
        commentsTask.mStarIndex =startIndex;
        // Comment paging uses startIndex and count, with an extra type int; all three values are
        // forwarded unchanged.
        commentsTask.mType = type;
        commentsTask.execute();
    }
    
    public static void startCreateGoodsCommentTask(Handler.Callback callback,CreateCommentReq req)
    {
        CreateGoodsCommentTask commentTask = new CreateGoodsCommentTask();
        commentTask.mHandler = new Handler(callback);
        // The task writes the current access token into this same CreateCommentReq before posting,
        // so the caller's object is modified by the call.
        commentTask.mCreateCommentReq = req;
        commentTask.execute();    
    }
    
    public static void startCreateGoodsShareTask(Handler.Callback callback,CreateShareReq req)
    {
        CreateGoodsShareTask commentTask = new CreateGoodsShareTask();
        commentTask.mHandler = new Handler(callback);
        // As with comments, CreateGoodsShareTask stamps the access token onto the caller's
        // CreateShareReq before posting it.
        commentTask.mCreateShareReq = req;
        commentTask.execute();    
    }
    
    public static void startGetBbsListTask(Handler.Callback callback,BbsListReq bbsReq)
    {
        GetBbsListTask bbsListTask  = new GetBbsListTask();
        bbsListTask.mHandler = new Handler(callback);
        // The forum list and note creation starters forward their request beans unchanged; paging,
        // if any, is inside BbsListReq.
        bbsListTask.mBbsListReq = bbsReq;    
        bbsListTask.execute();
    }
    
    public static void startCreateNoteTask(Handler.Callback callback,CreateNoteReq noteReq)
    {
        CreateNoteTask noteTask  = new CreateNoteTask();
        noteTask.mHandler = new Handler(callback);
        noteTask.mCreateNoteReq = noteReq;
        noteTask.execute();
    }
    
    public static void startGetUserInfosTask(Handler.Callback callback)
    {
        GetUserInfosTask getUserInfosTask  = new GetUserInfosTask();
        getUserInfosTask.mHandler = new Handler(callback);
        getUserInfosTask.execute();    
    }
    
    public static void startGetAccountRestTask(Handler.Callback callback)
    {
        GetAccountRestTask accountRestTask  = new GetAccountRestTask();
        accountRestTask.mHandler = new Handler(callback);
        accountRestTask.execute();    
    }
    
    public static void startAccountMoTask(Handler.Callback callback,AccountMoReq req)
    {
        AccountMoTask accountMo  = new AccountMoTask();
        accountMo.mHandler = new Handler(callback);
        // AccountMoReq is forwarded as is; the balance query above it takes no input.
        accountMo.mAccountMoReq = req;
        accountMo.execute();    
    }
    
    public static void startPayItemsTask(Handler.Callback callback)
    {
        PayItemsTask payItemsTask  = new PayItemsTask();
        payItemsTask.mHandler = new Handler(callback);
        payItemsTask.execute();    
    }
    
    public static void startPayFeeTask(Handler.Callback callback,String mId,String mCost)
    {
        PayFeeTask feeTask  = new PayFeeTask();
        feeTask.mHandler = new Handler(callback);
        // The id and cost both stay plain strings here; this method does not parse the amount or
        // check its format.
        feeTask.mId = mId;
        feeTask.mPayFee = mCost;
        feeTask.execute();    
    }
    
    public static void startExitSystemTask()
    {
        ExitSystemTask exitSystemTask  = new ExitSystemTask();
        // A Handler built with no callback and no overridden handleMessage ignores every message
        // it is sent, so exit is fire-and-forget. It still binds to the calling thread's Looper,
        // so the same thread rule applies.
        exitSystemTask.mHandler = new Handler();
        exitSystemTask.execute();    
    }
    
    /**
     * 上传百度推送信息
     * @param sdkBean 信息
     */
    public static void startBaiduSdkParamTask(BaiduSdkBean sdkBean)
    {
        BaiduSdkParamTask sdkParamTask = new BaiduSdkParamTask();
        // Same plain Handler: the SUCCESS message from BaiduSdkParamTask is dispatched to it and
        // dropped.
        sdkParamTask.mHandler = new Handler();
        // The bean is read field by field in doInBackground, so it must be non-null when the task
        // runs.
        sdkParamTask.mSdkBean = sdkBean;
        sdkParamTask.execute();    
    }
    

    
   
}
