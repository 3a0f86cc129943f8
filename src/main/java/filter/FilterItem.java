package filter;

/**
 * An item offered to AppUtils.accept; the base class accepts every one, subclasses decide by
 * their own kinds.
 */
public class FilterItem {
}
