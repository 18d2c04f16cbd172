/*
 * Empty class that declares no fields, methods or constructors.
 */
package app.pool;

@SuppressWarnings("unused")
public class Placeholder {
}
