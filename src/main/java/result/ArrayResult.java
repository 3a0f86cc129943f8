package result;

/**
 * What AppUtils.computeResult/computeResultAt hand back: the object a factory subclass builds
 * from its arrays. The base class builds none; subclasses return their own kinds.
 */
public class ArrayResult {
}
