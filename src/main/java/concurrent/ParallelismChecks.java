package concurrent;

/**
 * Argument checks shared by the dispatchers' limitedParallelism.
 */
public final class ParallelismChecks {
    private ParallelismChecks() {
    }

    /** A limit below one would never run anything, so it is refused. */
    public static void checkParallelism(int parallelism) {
        // Zero and negatives throw; 1 runs tasks one at a time, and there is no upper bound.
        if (parallelism < 1) {
            throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
        }
    }
}
