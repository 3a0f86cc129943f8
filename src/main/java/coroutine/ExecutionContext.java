package coroutine;

/**
 * The context a task is dispatched in. The dispatchers take it with each task but place work by
 * their own rules, so it carries nothing they read.
 */
public interface ExecutionContext {
}
