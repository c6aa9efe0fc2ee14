// Stand-in for YetAnotherConfigLib 3.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public interface TickBoxControllerBuilder extends ControllerBuilder<Boolean> {
    static TickBoxControllerBuilder create(Option<Boolean> option) {
        // The option is ignored here; the library's builder is bound to it.
        return new TickBoxControllerBuilder() { };
    }
}
