package com.evnodor.base;

import android.os.Handler;
import android.os.Message;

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
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        msg.sendToTarget();
    }
}
