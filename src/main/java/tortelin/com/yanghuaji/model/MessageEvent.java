package tortelin.com.yanghuaji.model;

/**
 * EventBus 消息，内容是约定的字符串（如 "MAIN_ACTIVITY_REFRESH"）
 */
public class MessageEvent {
    private final String message;

    /**
     * Receivers match on this exact text, so the sender and receiver must use the same string.
     */
    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
