/*
 * Holds one scheduled alarm: the message id and name it belongs to, its trigger time in epoch
 * milliseconds, whether it is an enter alarm, and an int id the scheduler uses as the pending
 * intent request code.
 */
package ir.norsavia.schedule2;

public class HmdrAlarmItem {
    private String messageId;
    private String messageName;
    private long time;
    private boolean isEnter;
    /**
     * Stays 0 until setId assigns a code; removeItem cancels codes id through id + 6.
     */
    private int id = 0;

    public HmdrAlarmItem(String messageId, String messageName, long time, boolean isEnter) {
        this.messageId = messageId;
        this.messageName = messageName;
        this.time = time;
        this.isEnter = isEnter;
    }

    public int getId() {
        return id;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageName() {
        return messageName;
    }

    public long getTime() {
        return time;
    }

    public boolean isEnter() {
        return isEnter;
    }

    public void setEnter(boolean enter) {
        isEnter = enter;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageName(String messageName) {
        this.messageName = messageName;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
