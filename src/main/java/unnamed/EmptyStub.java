/*
 * Declares an empty class with no fields or methods.
 */
package unnamed;

public class EmptyStub {
}
