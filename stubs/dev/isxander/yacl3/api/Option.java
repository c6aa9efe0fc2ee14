// Stand-in for YetAnotherConfigLib 3.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.controller.ControllerBuilder;

import net.minecraft.network.chat.Component;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public interface Option<T> {
    Component name();

    OptionDescription description();

    // The value on the screen, not yet saved.
    T pendingValue();

    void requestSet(T value);

    void applyValue();

    static <T> Builder<T> createBuilder() {
        return new Built<>();
    }

    interface Builder<T> {
        Builder<T> name(Component name);

        Builder<T> description(OptionDescription description);

        Builder<T> binding(T defaultValue, Supplier<T> getter, Consumer<T> setter);

        Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller);

        Option<T> build();
    }

    final class Built<T> implements Option<T>, Builder<T> {
        private Component name;
        private OptionDescription description = OptionDescription.EMPTY;
        private Supplier<T> getter;
        private Consumer<T> setter;
        private Function<Option<T>, ControllerBuilder<T>> controller;
        private T pending;

        public Component name() { return this.name; }
        public OptionDescription description() { return this.description; }
        public T pendingValue() { return this.pending; }
        public void requestSet(T value) { this.pending = value; }
        public void applyValue() { this.setter.accept(this.pending); }
        public Builder<T> name(Component name) { this.name = name; return this; }
        public Builder<T> description(OptionDescription description) { this.description = description; return this; }
        public Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) { this.controller = controller; return this; }

        /**
         * Ignores the default, which YetAnotherConfigLib keeps for resetting the option.
         */
        public Builder<T> binding(T defaultValue, Supplier<T> getter, Consumer<T> setter) {
            this.getter = getter;
            this.setter = setter;
            return this;
        }

        public Option<T> build() {
            this.pending = this.getter.get();
            this.controller.apply(this);
            return this;
        }
    }
}
