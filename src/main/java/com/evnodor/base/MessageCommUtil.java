package com.evnodor.base;

import android.os.Handler;

import com.mobile.utils.ContextUtil;

/**
 * <p>描述：[向UI线程发送消息] </p>
 */
public final class MessageCommUtil {

    private MessageCommUtil() {
    }

    public static void sendMsgToUI(Handler handler, int what) {
        sendMsgToUI(handler, what, null);
    }

    /**
     * 没有Handler时无人接收结果，消息丢弃
     */
    public static void sendMsgToUI(Handler handler, int what, Object obj) {
        if (handler != null) {
            ContextUtil.handleMessage(what, obj, handler);
        }
    }
}
