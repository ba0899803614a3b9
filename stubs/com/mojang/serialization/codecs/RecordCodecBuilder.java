// Stand-in for DataFixerUpper's RecordCodecBuilder.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final Function<JsonObject, F> decoder;

    public RecordCodecBuilder(Function<JsonObject, F> decoder) { this.decoder = decoder; }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return json -> record.decoder.apply(json.getAsJsonObject());
    }

    public static final class Instance<O> {
        /**
         * Only two-field groups exist here, while DataFixerUpper has group overloads for up to
         * sixteen fields.
         */
        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> first, RecordCodecBuilder<O, B> second) { return new P2<>(first, second); }
    }

    public record P2<O, A, B>(RecordCodecBuilder<O, A> first, RecordCodecBuilder<O, B> second) {
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, BiFunction<A, B, R> function) {
            return new RecordCodecBuilder<>(json -> function.apply(first.decoder.apply(json), second.decoder.apply(json)));
        }
    }
}
