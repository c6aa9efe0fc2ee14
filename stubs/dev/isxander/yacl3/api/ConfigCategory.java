// Stand-in for YetAnotherConfigLib 3.
package dev.isxander.yacl3.api;

import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;

public interface ConfigCategory {
    List<OptionGroup> groups();

    static Builder createBuilder() {
        return new Built();
    }

    interface Builder {
        Builder name(Component name);

        Builder group(OptionGroup group);

        ConfigCategory build();
    }

    final class Built implements ConfigCategory, Builder {
        private final List<OptionGroup> groups = new ArrayList<>();

        public List<OptionGroup> groups() { return this.groups; }
        /**
         * Drops the name, which YetAnotherConfigLib shows as the tab title.
         */
        public Builder name(Component name) { return this; }
        public Builder group(OptionGroup group) { this.groups.add(group); return this; }
        public ConfigCategory build() { return this; }
    }
}
