// Stand-in for Minecraft's net.minecraft.core.Holder, written for Dreamworld.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T m_203334_();

    class Reference<T> implements Holder<T> {
        private ResourceKey<T> key;
        private final T value;

        /**
         * Takes only the value; Minecraft's references also record their owning registry.
         */
        public Reference(T value) {
            this.value = value;
        }

        public void bindKey(ResourceKey<T> key) {
            this.key = key;
        }

        public ResourceKey<T> m_205785_() {
            if (key == null) {
                throw new IllegalStateException("Trying to access unbound value '" + value + "' from registry");
            }
            return key;
        }

        @Override
        public T m_203334_() {
            return value;
        }
    }
}
