// Stand-in for YetAnotherConfigLib 3.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.gui.YACLScreen;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;

public interface YetAnotherConfigLib {
    List<ConfigCategory> categories();

    Runnable saveFunction();

    Screen generateScreen(Screen parent);

    static Builder createBuilder() {
        return new Built();
    }

    interface Builder {
        Builder title(Component title);

        Builder category(ConfigCategory category);

        Builder save(Runnable save);

        YetAnotherConfigLib build();
    }

    final class Built implements YetAnotherConfigLib, Builder {
        private final List<ConfigCategory> categories = new ArrayList<>();
        private Runnable save = () -> { };

        public List<ConfigCategory> categories() { return this.categories; }
        public Runnable saveFunction() { return this.save; }
        /**
         * Ignores the parent, to which the library's screen returns when closed.
         */
        public Screen generateScreen(Screen parent) { return new YACLScreen(this); }
        /**
         * Drops the title, which the library shows atop the screen.
         */
        public Builder title(Component title) { return this; }
        public Builder category(ConfigCategory category) { this.categories.add(category); return this; }
        public Builder save(Runnable save) { this.save = save; return this; }
        public YetAnotherConfigLib build() { return this; }
    }
}
