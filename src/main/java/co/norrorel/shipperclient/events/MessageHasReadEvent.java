/*
 * Carries one message id; the constructor always replaces the field default of -1.
 */
package co.norrorel.shipperclient.events;

/**
 * 消息已读事件
 */
public class MessageHasReadEvent {

    public int messageId = -1;

    public MessageHasReadEvent(int messageId) {
        this.messageId = messageId;
    }
}
