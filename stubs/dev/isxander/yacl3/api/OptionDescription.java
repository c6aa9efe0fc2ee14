// Stand-in for YetAnotherConfigLib 3.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.gui.image.ImageRenderer;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

public interface OptionDescription {
    OptionDescription EMPTY = new Built();

    CompletableFuture<Optional<ImageRenderer>> image();

    static Builder createBuilder() {
        return new Built();
    }

    interface Builder {
        Builder customImage(CompletableFuture<Optional<ImageRenderer>> image);

        OptionDescription build();
    }

    final class Built implements OptionDescription, Builder {
        private CompletableFuture<Optional<ImageRenderer>> image = CompletableFuture.completedFuture(Optional.empty());

        public CompletableFuture<Optional<ImageRenderer>> image() { return this.image; }
        public Builder customImage(CompletableFuture<Optional<ImageRenderer>> image) { this.image = image; return this; }
        /**
         * Returns the builder itself, so a later customImage call changes this description too;
         * the library builds a separate description.
         */
        public OptionDescription build() { return this; }
    }
}
