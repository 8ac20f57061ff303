/*
 * Holds a success flag and a message as plain public fields.
 */
package unnamed;

public class OperationResult {
    public boolean success;
    public String message;
}
