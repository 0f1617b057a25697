/*
 * One Runnable type carries many unrelated deferred actions, selected by the integer type, and
 * target and payload mean something different in each case. The actions are recording activity,
 * system and touch events, storing notification events, driving Engine.IO socket, polling and
 * websocket transport events, resuming coroutine continuations, and running the worker loop of a
 * bounded dispatcher. A creator must pair each type with objects of the classes that case casts
 * to, or run() fails with a ClassCastException. Several cases build further DispatchTask or
 * DeferredTask objects and queue them on the EventThread, so one action can span several runs. Any
 * type not listed falls to the default branch, which resumes a continuation with a failure.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.ActivityEvent;
import com.syvinor.shake.internal.domain.models.NotificationEvent;
import com.syvinor.shake.internal.domain.models.NotificationEventResource;
import com.syvinor.shake.internal.domain.models.SystemEvent;
import com.syvinor.shake.internal.domain.models.TouchEvent;

import okio.ByteString;
import callbacks.PayloadCallback;
import callbacks.TransportCallbacks;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import concurrency.BoundedDispatcher;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;
import io.socket.engineio.client.EngineIOException;
import engine.Transport;
import engine.TransportState;
import engine.TransportTask;
import kotlinx.coroutines.android.HandlerContext;
import parser.Base64Codec;
import io.socket.engineio.parser.Packet;
import parser.PacketParser;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import socket.EngineSocket;
import kotlin.ResultKt;
import tasks.DeferredTask;
import io.socket.thread.EventThread;
import net.valroza.CallbackDispatcher;
import net.valroza.CountdownCallback;
import transports.PollingTransport;
import net.valroza.RequestBuilder;
import transports.WebSocketTransport;

import java.util.Map;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.Unit;

public final class DispatchTask implements Runnable {
    public final int type;
    public final Object target;
    /**
     * payload is not final because the dispatcher worker case swaps in the next task before
     * re-dispatching this same object.
     */
    public Object payload;

    /**
     * Takes target before type and payload.
     */
    public DispatchTask(Object target, int type, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Sets the same fields, but takes payload first and target second. Both constructors accept
     * plain Objects and differ only in where the int sits, so callers must choose the one whose
     * order matches their arguments.
     */
    public DispatchTask(Object payload, Object target, int type) {
        this.type = type;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        // These states are read into locals once because several cases assign or compare them.
        TransportState paused = TransportState.PAUSED;
        TransportState open = TransportState.OPEN;
        int taskType = this.type;
        Object target = this.target;
        switch (taskType) {
            case 0:
                // Cases 0 to 2 hand the payload to the recorder held by the tracker in target, so
                // the payload cast must match the kind of tracker.
                ActivityEventTracker.getRecorder((ActivityEventTracker) target).record((ActivityEvent) this.payload);
                return;
            case 1:
                SystemEventTracker.getRecorder((SystemEventTracker) target).record((SystemEvent) this.payload);
                return;
            case 2:
                ActivityTouchTracker.getRecorder((ActivityTouchTracker) target).record((TouchEvent) this.payload);
                return;
            case 3:
                NotificationDispatcher dispatcher = (NotificationDispatcher) this.target;
                // Redaction depends on the setting, but mapping and adding to the store below
                // always happen.
                if (NotificationDispatcher.getSettings(dispatcher).isNotificationEventsEnabled()) {
                    NotificationDispatcher.getDataRedactor(dispatcher).redactNotification((NotificationEvent) this.payload);
                }
                // The notification handler maps the event to a resource. The resource gets the
                // current timestamp from the session id provider before it is added to the store.
                NotificationEventResource resource = NotificationDispatcher.getNotificationHandler(dispatcher).map((NotificationEvent) this.payload);
                resource.setTimestamp(NotificationDispatcher.getSessionIdProvider(dispatcher).currentTimestamp());
                NotificationDispatcher.getStore(dispatcher).add(resource);
                return;
            case 4:
                // Wraps this task in a DeferredTask and queues it on the EventThread instead of
                // acting now.
                EventThread.exec(new DeferredTask(15, this));
                return;
            case 5:
                // Forced close: the socket is closed first, with the reason "forced close" and no
                // error, and only then is the transport close queued on the EventThread. Socket
                // listeners therefore see the close before the transport closes.
                EngineSocket socket = (EngineSocket) this.payload;
                Logger logger = EngineSocket.LOGGER;
                socket.onClose("forced close", null);
                logger.fine("socket closing - telling transport to close");
                Transport transport = ((EngineSocket) this.payload).transport;
                // getClass() throws NullPointerException here if the socket has no transport,
                // before any task is queued.
                transport.getClass();
                EventThread.exec(new TransportTask(transport, 1));
                return;
            case 6:
                ((EngineSocket) this.payload).emit("error", new EngineIOException("No transports available"));
                return;
            case 7:
                Transport openTransport = (Transport) target;
                // Writes only to an open transport, and any other state throws, so callers must
                // check readyState or expect the exception.
                if (openTransport.readyState != open) {
                    throw new RuntimeException("Transport not open");
                }
                openTransport.write((Packet[]) this.payload);
                return;
            case 8:
                // Final step of a pause: payload is the transport, and target is the pausing
                // case-9 task, whose payload is the Runnable to call once paused.
                PollingTransport.LOGGER.fine("paused");
                ((PollingTransport) this.payload).readyState = paused;
                ((Runnable) ((DispatchTask) target).payload).run();
                return;
            case 9:
                PollingTransport pausingTransport = (PollingTransport) target;
                Logger pausingLogger = PollingTransport.LOGGER;
                // readyState is set before any waiting, so the poll-complete step in case 13 sees
                // a state other than open and does not start another poll.
                pausingTransport.readyState = paused;
                // pauseTask is a case-8 task that points back at this task. It is built once and
                // shared by both waits below.
                DispatchTask pauseTask = new DispatchTask(this, 8, pausingTransport);
                // When the transport is neither polling nor writing, nothing is in flight and the
                // pause completes synchronously.
                if (!pausingTransport.polling && pausingTransport.writable) {
                    pauseTask.run();
                    return;
                }
                // A one-element array lets both callbacks share and update one counter. It ends at
                // 1 or 2, depending on how many of the polling and writing conditions hold.
                int[] pendingCount = {0};
                if (pausingTransport.polling) {
                    PollingTransport.LOGGER.fine("we are currently polling - waiting to pause");
                    pendingCount[0] = pendingCount[0] + 1;
                    // Waits once for pollComplete, which case 13 emits after handling each poll
                    // response.
                    pausingTransport.once("pollComplete", new CountdownCallback(pendingCount, pauseTask, 0));
                }
                if (!pausingTransport.writable) {
                    PollingTransport.LOGGER.fine("we are currently writing - waiting to pause");
                    pendingCount[0] = pendingCount[0] + 1;
                    // Waits once for drain, which case 10 emits after setting writable back to
                    // true.
                    pausingTransport.once("drain", new CountdownCallback(pendingCount, pauseTask, 1));
                    return;
                }
                return;
            case 10:
                PollingTransport drainedTransport = (PollingTransport) this.payload;
                // The order matters: writable is set before drain fires, so listeners, including a
                // pending pause from case 9, see the transport as writable.
                drainedTransport.writable = true;
                drainedTransport.emit("drain");
                return;
            case 11:
                ((CallbackDispatcher) target).owner.emit("responseHeaders", ((Object[]) this.payload)[0]);
                return;
            case 12:
                Object[] postErrorArgs = (Object[]) this.payload;
                Exception postError = null;
                // The cause is attached only when the first argument is an Exception. Otherwise
                // the error is emitted without a cause.
                if (postErrorArgs.length > 0 && postErrorArgs[0] instanceof Exception) {
                    postError = (Exception) postErrorArgs[0];
                }
                ((CallbackDispatcher) target).owner.emit("error", new EngineIOException("xhr post error", postError));
                return;
            case 13: {
                // Polling response: the first argument is the encoded payload string, or null when
                // no argument was given.
                Object[] dataArgs = (Object[]) this.payload;
                Object data = dataArgs.length > 0 ? dataArgs[0] : null;
                RequestBuilder pollingOwner = ((CallbackDispatcher) target).owner;
                String encoded = (String) data;
                Logger pollingLogger = PollingTransport.LOGGER;
                if (pollingLogger.isLoggable(Level.FINE)) {
                    pollingLogger.fine(String.format("polling got data %s", encoded));
                }
                // Each decoded packet goes to packetCallback, and a false return stops decoding
                // without reporting an error.
                PayloadCallback packetCallback = new PayloadCallback(pollingOwner, pollingOwner, 22);
                Packet errorPacket = PacketParser.ERROR_PACKET;
                decodePayload:
                {
                    // A null or empty payload skips the loop and falls through to the error
                    // callback below.
                    if (encoded != null && encoded.length() != 0) {
                        // Packets are separated by the U+001E character, and each piece is decoded
                        // on its own.
                        String[] encodedPackets = encoded.split(String.valueOf('\u001e'));
                        int packetIndex = 0;
                        while (true) {
                            if (packetIndex >= encodedPackets.length) {
                                break decodePayload;
                            }
                            String encodedPacket = encodedPackets[packetIndex];
                            Packet packet;
                            if (encodedPacket == null) {
                                packet = errorPacket;
                            } else if (encodedPacket.charAt(0) == 'b') {
                                // binary packet: base64 text after the 'b' prefix
                                byte[] input = encodedPacket.substring(1).getBytes();
                                // The decoded size is at most three quarters of the text length.
                                // For example, 8 characters give room for 6 bytes. The buffer is
                                // trimmed later if padding or skipped characters make the result
                                // shorter.
                                int inputLength = input.length;
                                int maxLength = inputLength * 3 / 4;
                                byte[] output = new byte[maxLength];
                                int[] decodeTable = Base64Codec.DECODE_TABLE;
                                // position indexes the input, outputLength counts the bytes
                                // written, and value gathers 6 bits per digit. state counts the
                                // digits in the current quad (0 to 3), or marks padding: 4 after
                                // one '=' that follows two digits, and 5 once the padding is
                                // complete.
                                int position = 0;
                                int state = 0;
                                int outputLength = 0;
                                int value = 0;
                                boolean valid;
                                int decodedLength;
                                while (true) {
                                    invalid:
                                    {
                                        inputEnd:
                                        {
                                            if (position < inputLength) {
                                                if (state == 0) {
                                                    // fast path: four alphabet characters at a time
                                                    while (true) {
                                                        // The fast path runs only while a whole quad
                                                        // remains. Any negative table entry among the four
                                                        // makes value negative, which sends that quad to the
                                                        // per-character path.
                                                        int quadEnd = position + 4;
                                                        if (quadEnd <= inputLength) {
                                                            value = decodeTable[input[position] & 0xff] << 18
                                                                    | decodeTable[input[position + 1] & 0xff] << 12
                                                                    | decodeTable[input[position + 2] & 0xff] << 6
                                                                    | decodeTable[input[position + 3] & 0xff];
                                                            if (value >= 0) {
                                                                // Four 6-bit digits make 24 bits, stored big-endian
                                                                // as three bytes.
                                                                output[outputLength + 2] = (byte) value;
                                                                output[outputLength + 1] = (byte) (value >> 8);
                                                                output[outputLength] = (byte) (value >> 16);
                                                                outputLength += 3;
                                                                position = quadEnd;
                                                                continue;
                                                            }
                                                        }
                                                        // The input was an exact multiple of four and is
                                                        // fully consumed, so control goes straight to the
                                                        // end-of-input checks.
                                                        if (position >= inputLength) {
                                                            break inputEnd;
                                                        }
                                                        break;
                                                    }
                                                }
                                                // -1 marks skipped characters, -2 the '=' padding
                                                int digit = decodeTable[input[position] & 0xff];
                                                // Decodes one character at a time. Skipped
                                                // characters leave state unchanged, padding is
                                                // accepted only after two or three digits, and
                                                // anything else after the padding is invalid.
                                                switch (state) {
                                                    case 0:
                                                        if (digit < 0) {
                                                            if (digit != -1) {
                                                                break invalid;
                                                            }
                                                        } else {
                                                            state++;
                                                            value = digit;
                                                        }
                                                        break;
                                                    case 1:
                                                        if (digit < 0) {
                                                            if (digit != -1) {
                                                                break invalid;
                                                            }
                                                        } else {
                                                            value = digit | value << 6;
                                                            state++;
                                                        }
                                                        break;
                                                    case 2:
                                                        if (digit < 0) {
                                                            // An '=' after two digits: the 12 bits carry one
                                                            // byte in their top 8, so value >> 4 is written. For
                                                            // example, two digits followed by '==' end in state
                                                            // 5 with one byte written.
                                                            if (digit == -2) {
                                                                output[outputLength] = (byte) (value >> 4);
                                                                outputLength++;
                                                                state = 4;
                                                            } else if (digit != -1) {
                                                                break invalid;
                                                            }
                                                        } else {
                                                            value = digit | value << 6;
                                                            state++;
                                                        }
                                                        break;
                                                    case 3:
                                                        if (digit >= 0) {
                                                            value = digit | value << 6;
                                                            output[outputLength + 2] = (byte) value;
                                                            output[outputLength + 1] = (byte) (value >> 8);
                                                            output[outputLength] = (byte) (value >> 16);
                                                            outputLength += 3;
                                                            state = 0;
                                                        } else if (digit == -2) {
                                                            // An '=' after three digits: the 18 bits carry two
                                                            // bytes, taken from bits 17 to 10 and 9 to 2.
                                                            output[outputLength + 1] = (byte) (value >> 2);
                                                            output[outputLength] = (byte) (value >> 10);
                                                            outputLength += 2;
                                                            state = 5;
                                                        } else if (digit != -1) {
                                                            break invalid;
                                                        }
                                                        break;
                                                    case 4:
                                                        if (digit == -2) {
                                                            state++;
                                                        } else if (digit != -1) {
                                                            break invalid;
                                                        }
                                                        break;
                                                    case 5:
                                                        // After complete padding, only skipped characters
                                                        // may follow.
                                                        if (digit != -1) {
                                                            break invalid;
                                                        }
                                                        break;
                                                }
                                                position++;
                                                continue;
                                            }
                                        }
                                        // end of input: flush the remaining bits
                                        if (state != 1) {
                                            // Unpadded tail: two leftover digits give one byte and
                                            // three give two, the same as with padding.
                                            if (state == 2) {
                                                output[outputLength] = (byte) (value >> 4);
                                                decodedLength = outputLength + 1;
                                                valid = true;
                                                break;
                                            }
                                            if (state == 3) {
                                                output[outputLength] = (byte) (value >> 10);
                                                output[outputLength + 1] = (byte) (value >> 2);
                                                decodedLength = outputLength + 2;
                                                valid = true;
                                                break;
                                            }
                                            // States 0 and 5 end cleanly with nothing left to
                                            // flush.
                                            if (state != 4) {
                                                decodedLength = outputLength;
                                                valid = true;
                                                break;
                                            }
                                        }
                                    }
                                    // Reached through break invalid, or when input ends in state 1
                                    // (a lone digit) or state 4 (a single '=' after two digits);
                                    // the input is rejected.
                                    valid = false;
                                    decodedLength = 0;
                                    break;
                                }
                                // The exception propagates out of run(), so the remaining packets
                                // and the poll-complete step below are not reached.
                                if (!valid) {
                                    throw new IllegalArgumentException("bad base-64");
                                }
                                // Example: 'xxx=' has length 4, so maxLength is 3, but only 2
                                // bytes decode, and the copy shrinks the array to 2.
                                if (decodedLength != maxLength) {
                                    byte[] trimmed = new byte[decodedLength];
                                    System.arraycopy(output, 0, trimmed, 0, decodedLength);
                                    output = trimmed;
                                }
                                // Binary data always becomes a message packet.
                                packet = new Packet("message", output);
                            } else {
                                packet = PacketParser.decodePacket(encodedPacket);
                            }
                            // An error packet from the text parser ends the loop and is reported
                            // once through the callback below.
                            if (errorPacket.type.equals(packet.type) && ((String) errorPacket.data).equals(packet.data)) {
                                break;
                            }
                            // A false return breaks out past the error report.
                            if (!packetCallback.call(packet)) {
                                break decodePayload;
                            }
                            packetIndex++;
                        }
                    }
                    // Reached on empty input or on a decoded error packet. A full pass over all
                    // packets skips this call.
                    packetCallback.call(errorPacket);
                }
                // Unless the transport has been closed, polling is cleared and pollComplete is
                // emitted, which can finish a pending pause from case 9. A new poll starts only if
                // the transport is still open.
                if (pollingOwner.readyState != TransportState.CLOSED) {
                    pollingOwner.polling = false;
                    pollingOwner.emit("pollComplete");
                    if (pollingOwner.readyState == open) {
                        pollingOwner.poll();
                    } else if (pollingLogger.isLoggable(Level.FINE)) {
                        pollingLogger.fine(String.format("ignoring poll - transport state '%s'", pollingOwner.readyState));
                    }
                }
                return;
            }
            case 14:
                Object[] pollErrorArgs = (Object[]) this.payload;
                Exception pollError = null;
                if (pollErrorArgs.length > 0 && pollErrorArgs[0] instanceof Exception) {
                    pollError = (Exception) pollErrorArgs[0];
                }
                ((CallbackDispatcher) target).owner.emit("error", new EngineIOException("xhr poll error", pollError));
                return;
            case 15:
                ((WebSocketTransport) ((TransportCallbacks) target).transport).emit("responseHeaders", (Map) this.payload);
                WebSocketTransport openedSocket = (WebSocketTransport) ((TransportCallbacks) target).transport;
                openedSocket.readyState = open;
                openedSocket.writable = true;
                openedSocket.emit("open");
                return;
            case 16:
                ((WebSocketTransport) ((TransportCallbacks) target).transport).emit("packet", PacketParser.decodePacket((String) this.payload));
                return;
            case 17:
                WebSocketTransport messageSocket = (WebSocketTransport) ((TransportCallbacks) target).transport;
                messageSocket.getClass();
                messageSocket.emit("packet", new Packet("message", ((ByteString) this.payload).toByteArray()));
                return;
            case 18:
                ((WebSocketTransport) ((TransportCallbacks) target).transport).emit("error", new EngineIOException("websocket error", (Exception) ((Throwable) this.payload)));
                return;
            case 19:
                // Like case 4, but scheduled with nextTick and built as DeferredTask kind 19.
                EventThread.nextTick(new DeferredTask(19, this));
                return;
            case 20:
                ((CancellableContinuation) target).resumeUndispatched((CoroutineDispatcher) this.payload, Unit.INSTANCE);
                return;
            case 21:
                ((CancellableContinuation) this.payload).resumeUndispatched((HandlerContext) target, Unit.INSTANCE);
                return;
            case 22:
                // Worker loop: payload holds the current task and is replaced by each task that
                // obtainTask returns.
                BoundedDispatcher boundedDispatcher = (BoundedDispatcher) target;
                int fairnessCount = 0;
                while (true) {
                    try {
                        ((Runnable) this.payload).run();
                    } catch (Throwable error) {
                        // A failing task is reported to the coroutine exception handler with an
                        // empty context, and the loop carries on.
                        CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, error);
                    }
                    AtomicIntegerFieldUpdater workerCount = BoundedDispatcher.WORKER_COUNT;
                    Runnable nextTask = boundedDispatcher.obtainTask();
                    // No more work, so the worker ends here.
                    if (nextTask == null) {
                        return;
                    }
                    this.payload = nextTask;
                    fairnessCount++;
                    // after 16 tasks in a row, hand the worker back to the dispatcher
                    if (fairnessCount >= 16 && boundedDispatcher.dispatcher.isDispatchNeeded(boundedDispatcher)) {
                        boundedDispatcher.dispatcher.dispatch(boundedDispatcher, this);
                        return;
                    }
                }
            default:
                // For every type not listed above, target is the exception and payload is the
                // continuation. The continuation is resumed with a failure through its
                // interceptor, so it runs on its own dispatcher.
                IntrinsicsKt.intercepted((Continuation) this.payload).resumeWith(ResultKt.createFailure((Exception) target));
                return;
        }
    }
}
