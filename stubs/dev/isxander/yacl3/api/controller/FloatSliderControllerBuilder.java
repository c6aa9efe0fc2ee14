// Stand-in for YetAnotherConfigLib 3.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public interface FloatSliderControllerBuilder extends SliderControllerBuilder<Float, FloatSliderControllerBuilder> {
    static FloatSliderControllerBuilder create(Option<Float> option) {
        return new FloatSliderControllerBuilder() {
            // Ignores range and step, which bound the library's slider.
            public FloatSliderControllerBuilder range(Float min, Float max) { return this; }
            public FloatSliderControllerBuilder step(Float step) { return this; }
        };
    }
}
