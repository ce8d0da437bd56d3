package ir.norsavia.schedule2;

public final class R {

    private R() {
        // This prevents the instantiation of this class.
    }
}
