package common;

/**
 * The setting the Prime screen's billing client is made with (kind 2: BillingManager's). The
 * client reads nothing from it here, so it holds only its kind.
 */
public final class ArrayBuffer {
    /**
     * Only the kind is held; 2 marks BillingManager's setting.
     */
    public final int kind;

    public ArrayBuffer(int kind) {
        this.kind = kind;
    }
}
