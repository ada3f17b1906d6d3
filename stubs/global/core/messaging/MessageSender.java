// Stand-in for an outside messaging library (origin unknown, not served by a registry): messages
// go nowhere, as nothing in the app listens for them.
package global.core.messaging;

public class MessageSender {
    private static final MessageSender INSTANCE = new MessageSender();

    public static MessageSender getInstance() {
        return INSTANCE;
    }

    public void send(String message) {
    }
}
