/*
 * Declares a package-private CallbackRegistry.Callback implementation with no members of its own.
 */
package app.callback2;

import registry.CallbackRegistry;

class DefaultCallback implements CallbackRegistry.Callback {
}
