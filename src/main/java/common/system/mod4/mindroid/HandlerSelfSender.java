/*
 * Schedules objects back to the thread of a mindroid Handler as Messages. Plain sends all share
 * the code SEND_TO_SELF. Removable events and unacknowledged reports use their own numeric id as
 * the message code, which is what lets removeMessages later cancel or replace them. Whoever
 * handles the messages tells them apart by that code and the attached object.
 */
package common.system.mod4.mindroid;

import common.system.mod4.acknowledgement.UnacknowledgedReport;
import common.system.mod4.handler.SelfSender;

import java.time.Duration;

import mindroid.os.Handler;
import mindroid.os.Message;

public class HandlerSelfSender implements SelfSender {

    private final Handler mHandler;

    public HandlerSelfSender(Handler handler) {
        mHandler = handler;
    }

    public static final int SEND_TO_SELF = 666;

    @Override
    public void sendFirst(Object o) {
        // Time 0 is earlier than the due time of any pending message, so this message is queued
        // ahead of the others.
        mHandler.sendMessageAtTime(Message.obtain(mHandler, SEND_TO_SELF, o), 0);
    }

    @Override
    public void send(Object o) {
        Message.obtain(mHandler, SEND_TO_SELF, o).sendToTarget();
    }

    @Override
    public void sendDelayed(Object o, Duration delay) {
        Message message = Message.obtain();
        message.obj = o;
        message.what = SEND_TO_SELF;
        mHandler.sendMessageDelayed(message, delay.toMillis());
    }

    @Override
    public void sendDebounced(RemovableEvent removableEvent, Duration duration) {
        // Every pending message with this id is cancelled first, so repeated calls leave only the
        // newest. Three calls 100 ms apart with a 500 ms duration deliver one event, 500 ms after
        // the third call.
        mHandler.removeMessages(removableEvent.getId().getValue());
        Message message = prepareMessageFrom(removableEvent);
        mHandler.sendMessageDelayed(message, duration.toMillis());
    }

    @Override
    public void sendRemovableEvent(RemovableEvent removableEvent, Duration duration) {
        mHandler.sendMessageDelayed(prepareMessageFrom(removableEvent), duration.toMillis());
    }

    @Override
    public void removeEvent(RemovableEvent removableEvent) {
        mHandler.removeMessages(removableEvent.getId().getValue());
    }

    @Override
    public void sendUnacknowledgedReport(UnacknowledgedReport unacknowledgedReport, Duration timeout) {
        mHandler.sendMessageDelayed(prepareMessageFrom(unacknowledgedReport), timeout.toMillis());
    }

    @Override
    public boolean removeUnacknowledgedReport(UnacknowledgedReport unacknowledgedReport) {
        // Matches on both the id and this exact report object, so other reports with the same
        // numeric id stay queued.
        return mHandler.removeMessages(unacknowledgedReport.getNumericId(), unacknowledgedReport);
    }

    private Message prepareMessageFrom(RemovableEvent removableEvent) {
        Message message = Message.obtain();
        message.obj = removableEvent;
        message.what = removableEvent.getId().getValue();
        return  message;
    }

    private Message prepareMessageFrom(UnacknowledgedReport unacknowledgedReport) {
        Message message = Message.obtain();
        message.obj = unacknowledgedReport;
        message.what = unacknowledgedReport.getNumericId();
        return  message;
    }

}
