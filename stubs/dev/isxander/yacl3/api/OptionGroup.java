// Stand-in for YetAnotherConfigLib 3.
package dev.isxander.yacl3.api;

import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public interface OptionGroup {
    List<Option<?>> options();

    static Builder createBuilder() {
        return new Built();
    }

    interface Builder {
        Builder name(Component name);

        Builder options(Collection<? extends Option<?>> options);

        OptionGroup build();
    }

    final class Built implements OptionGroup, Builder {
        private final List<Option<?>> options = new ArrayList<>();

        public List<Option<?>> options() { return this.options; }
        /**
         * The name is dropped here; the library's group keeps it and returns it from name().
         */
        public Builder name(Component name) { return this; }
        public Builder options(Collection<? extends Option<?>> options) { this.options.addAll(options); return this; }
        public OptionGroup build() { return this; }
    }
}
