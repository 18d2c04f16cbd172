/*
 * Empty class with no fields or methods; only the type exists.
 */
package app.duplicate.ui;

public class PrivateCtorTagA {
}
