/*
 * Produces bytes from $source one at a time as a resumable step function. Each call to
 * invokeSuspend reads from the stream, hands the value to the scope object held in L$0 and returns
 * the suspension marker, while label records where the next resume picks up. create makes a fresh
 * instance bound to the same stream and stores the given value as that scope. invoke runs such a
 * fresh instance from its start.
 */
package com.dorberio.voicetranscription;

import X._000;
import X._049;
import X._0CO;
import X._0O5;
import X._0W8;
import X._0ir;
import X._0jU;
import X._0lz;
import X._0s2;
import X._1s7;

import java.io.InputStream;

public final class Ptt16KhzResamplerInputStreamKt$resample$1 extends _0lz implements _049 {
    public Object L$0;
    /**
     * Resume point: 0 only before the first value; after that it alternates between 1 and 2, so
     * state 0 never comes back.
     */
    public int label;
    public final InputStream $source;

    public Ptt16KhzResamplerInputStreamKt$resample$1(InputStream $source, _0s2 completion) {
        super(completion);
        this.$source = $source;
    }

    @Override
    public final _0s2 create(Object value, _0s2 completion) {
        Ptt16KhzResamplerInputStreamKt$resample$1 resampleContinuation = new Ptt16KhzResamplerInputStreamKt$resample$1(this.$source, completion);
        resampleContinuation.L$0 = value;
        return resampleContinuation;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((Ptt16KhzResamplerInputStreamKt$resample$1) _0jU.A00(obj2, obj, this)).invokeSuspend(_0CO.A00);
    }

    // Yields two bytes, then skips four: one 16-bit sample out of every three.
    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            _0O5 suspended = _0O5.COROUTINE_SUSPENDED;
            _0ir scope;
            Integer num;
            switch (this.label) {
                case 0:
                    _0W8.A01(obj);
                    // The scope is read from L$0 on every resume and written back before
                    // suspending, so it survives across steps.
                    scope = (_0ir) this.L$0;
                    num = _1s7.A16(this.$source.read());
                    this.L$0 = scope;
                    this.label = 1;
                    break;
                case 1:
                    scope = (_0ir) this.L$0;
                    _0W8.A01(obj);
                    num = _1s7.A16(this.$source.read());
                    this.L$0 = scope;
                    this.label = 2;
                    break;
                case 2:
                    scope = (_0ir) this.L$0;
                    _0W8.A01(obj);
                    // These four reads drop bytes; their results are not kept.
                    this.$source.read();
                    this.$source.read();
                    this.$source.read();
                    this.$source.read();
                    num = _1s7.A16(this.$source.read());
                    this.L$0 = scope;
                    this.label = 1;
                    break;
                default:
                    throw _000.A0Z();
            }
            // Each pass hands on exactly one value and then suspends. For input positions 0 to 11
            // the values come from positions 0, 1, 6 and 7, in that order.
            scope.A01(num, this);
            return suspended;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as IOException from read) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
