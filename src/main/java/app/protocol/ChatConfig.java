package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Chat account of a policy (ProfileInfo.chatConfig), handed to the chat app as managed configuration.
 */
public final class ChatConfig extends GeneratedMessageLite<ChatConfig, ChatConfig.ChatConfigBuilder> implements MessageLiteOrBuilder {
    private static final ChatConfig DEFAULT_INSTANCE;
    public static final int USERID_FIELD_NUMBER = 1;
    public static final int PASSWORD_FIELD_NUMBER = 2;
    public static final int SERVERURL_FIELD_NUMBER = 3;
    public static final int TOKEN_FIELD_NUMBER = 4;
    public static final int LOGIN_FIELD_NUMBER = 5;
    private static volatile Parser<ChatConfig> PARSER;
    private String userId_ = "";
    private String password_ = "";
    private String serverUrl_ = "";
    private String token_ = "";
    private boolean login_;

    public static final class ChatConfigBuilder extends GeneratedMessageLite.Builder<ChatConfig, ChatConfigBuilder> implements MessageLiteOrBuilder {
        public ChatConfigBuilder() {
            super(ChatConfig.getDefaultInstance());
        }
    }

    static {
        ChatConfig message = new ChatConfig();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(ChatConfig.class, message);
    }

    public static ChatConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getUserId() {
        return userId_;
    }

    public final String getPassword() {
        return password_;
    }

    public final String getServerUrl() {
        return serverUrl_;
    }

    public final String getToken() {
        return token_;
    }

    public final boolean isLogin() {
        return login_;
    }

    public static void setUserId(ChatConfig message, String value) {
        value.getClass();
        message.userId_ = value;
    }

    public static void setPassword(ChatConfig message, String value) {
        value.getClass();
        message.password_ = value;
    }

    public static void setServerUrl(ChatConfig message, String value) {
        value.getClass();
        message.serverUrl_ = value;
    }

    public static void setToken(ChatConfig message, String value) {
        value.getClass();
        message.token_ = value;
    }

    public static void setLogin(ChatConfig message, boolean value) {
        message.login_ = value;
    }

    // Called by the protobuf runtime; the cases follow MethodToInvoke's order.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0007",
                        new Object[]{"userId_", "password_", "serverUrl_", "token_", "login_"});
            case 3:
                return new ChatConfig();
            case 4:
                return new ChatConfigBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<ChatConfig> parser = PARSER;
                if (parser == null) {
                    synchronized (ChatConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
