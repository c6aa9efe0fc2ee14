// Stand-in for YetAnotherConfigLib 3.
package dev.isxander.yacl3.api.controller;

// The widget that edits an option; the library draws it, the stand-in keeps nothing.
public interface ControllerBuilder<T> {
}
