/*
 * An empty class with no fields or methods.
 */
package app.firebase.scan.task;

public class Placeholder {
}
