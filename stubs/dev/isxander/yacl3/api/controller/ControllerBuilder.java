// Stand-in for YetAnotherConfigLib 3: only what the mod and the example call.
package dev.isxander.yacl3.api.controller;

// The widget that edits an option; the library draws it, the stand-in keeps nothing.
public interface ControllerBuilder<T> {
}
