package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Outcome of a remote install/uninstall command.
 */
public final class CommandResult extends GeneratedMessageLite<CommandResult, CommandResult.CommandResultBuilder> implements MessageLiteOrBuilder {
    private static final CommandResult DEFAULT_INSTANCE;
    public static final int STATE_FIELD_NUMBER = 1;
    private static volatile Parser<CommandResult> PARSER;
    private int state_;

    public enum State implements Internal.EnumLite {
        None(0),
        Failed(1),
        UNRECOGNIZED(-1);

        public final int number;

        private State(int number) {
            this.number = number;
        }

        public static State forNumber(int value) {
            switch (value) {
                case 0:
                    return None;
                case 1:
                    return Failed;
                default:
                    return null;
            }
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.number;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
    }

    public static final class CommandResultBuilder extends GeneratedMessageLite.Builder<CommandResult, CommandResultBuilder> implements MessageLiteOrBuilder {
        public CommandResultBuilder() {
            super(CommandResult.getDefaultInstance());
        }
    }

    static {
        CommandResult message = new CommandResult();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(CommandResult.class, message);
    }

    public static CommandResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final State getState() {
        State result = State.forNumber(state_);
        return result == null ? State.UNRECOGNIZED : result;
    }

    public static void setState(CommandResult message, State value) {
        message.state_ = value.getNumber();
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f",
                        new Object[]{"state_"});
            case 3:
                return new CommandResult();
            case 4:
                return new CommandResultBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<CommandResult> parser = PARSER;
                if (parser == null) {
                    synchronized (CommandResult.class) {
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
