package app.handlers;

import com.norsavia.dpc.common.NorsaVia;

import app.device.AsyncDispatcher;
import app.device.PolicyHelper;
import app.policy.DevicePolicyApplier;
import app.protocol.MessageList;

/**
 * kind 9 (MessageRepository): the local message store, file hmdr_message_store, empty when there
 * is none. kind 8 (DevicePolicyApplier): wipes the device or profile; true once the wipe started.
 */
public final class MultiTaskDispatcher implements AsyncDispatcher.ThrowingSupplier {

    public final int kind;
    public final Object owner;

    public MultiTaskDispatcher(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object get() throws Exception {
        if (kind == 8) {
            return ((DevicePolicyApplier) owner).wipeData();
        }
        byte[] bytes = PolicyHelper.readFile(NorsaVia.getAppContext(), "hmdr_message_store");
        return bytes == null ? MessageList.getDefaultInstance() : MessageList.parseFrom(bytes);
    }
}
