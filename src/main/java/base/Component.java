package base;

/**
 * The base of the parts that a load request is built from.
 */
public abstract class Component {
}
