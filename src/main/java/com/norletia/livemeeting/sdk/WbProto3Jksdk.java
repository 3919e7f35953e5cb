/*
 * Hand-written encoders for four whiteboard protobuf messages. Each message is an immutable value
 * built through a nested Builder and turned into bytes by the private Writer. A stroke is
 * assembled bottom up: WLTouchPoint bytes nest as sub-messages inside a WLBezierSegment, the
 * segment's bytes become the elementData of a WLCreateElement, and that element's bytes become the
 * commandData of a WLCommand. Enums are written by their getNumber value, so the numbers, not the
 * ordinals, form the wire contract. Every toByteArray call runs a new Writer and returns a new
 * array.
 */
package com.norletia.livemeeting.sdk;

import java.io.ByteArrayOutputStream;

/**
 * 白板协议（proto3）消息：触点、贝塞尔段、创建元素、白板命令。
 * 编码为 protobuf 线格式；字节内容以 byte[] 传递（toByteString / setXxxData）。
 * 与 proto3 相同，数值为 0 的字段不写出，未设置的子消息读出为全 0 的默认值。
 */
public final class WbProto3Jksdk {

    private WbProto3Jksdk() {
    }

    /**
     * protobuf 线格式写入：varint(0)、64 位(1)、长度前缀(2)、32 位(5)
     */
    private static final class Writer {
        /**
         * All output is collected in memory; ByteArrayOutputStream never throws on write, so no
         * method here declares IOException.
         */
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        /**
         * Emits 7 bits per byte, low bits first, and sets the top bit on every byte except the
         * last; e.g. 300 becomes 0xAC 0x02. The unsigned shift lets a negative long end after ten
         * bytes.
         */
        void varint(long value) {
            while ((value & ~0x7FL) != 0) {
                out.write((int) ((value & 0x7F) | 0x80));
                value >>>= 7;
            }
            out.write((int) value);
        }

        void tag(int field, int wireType) {
            // The key is the field number shifted left three bits plus the wire type; e.g. field 4
            // as a varint gives 0x20, and field 1 as 32-bit gives 0x0D.
            varint((field << 3) | wireType);
        }

        void writeFloat(int field, float value) {
            // An exact zero is skipped like any proto3 default; since -0f == 0f is true, negative
            // zero is dropped as well.
            if (value == 0f) {
                return;
            }
            tag(field, 5);
            // The IEEE 754 bits are written little-endian, lowest byte first, as the 32-bit wire
            // type requires.
            int bits = Float.floatToIntBits(value);
            out.write(bits & 0xFF);
            out.write((bits >> 8) & 0xFF);
            out.write((bits >> 16) & 0xFF);
            out.write((bits >> 24) & 0xFF);
        }

        /**
         * int32 与 enum：负数按 64 位补码写成 10 字节
         */
        void writeInt32(int field, int value) {
            if (value == 0) {
                return;
            }
            tag(field, 0);
            // The int widens to long with sign extension, which is why a negative value takes ten
            // bytes; e.g. -1 becomes nine 0xFF bytes and a final 0x01.
            varint(value);
        }

        void writeBytes(int field, byte[] value) {
            // Null and empty arrays are both omitted, so a reader sees a missing field as empty
            // bytes.
            if (value == null || value.length == 0) {
                return;
            }
            tag(field, 2);
            varint(value.length);
            out.write(value, 0, value.length);
        }

        void writeMessage(int field, byte[] message) {
            // Unlike writeBytes, an empty sub-message is still written as a tag plus zero length,
            // e.g. 0x0A 0x00 for field 1. This keeps a point that was set but is all zero distinct
            // from an unset one.
            if (message == null) {
                return;
            }
            tag(field, 2);
            varint(message.length);
            out.write(message, 0, message.length);
        }

        byte[] toByteArray() {
            return out.toByteArray();
        }
    }

    // ------------------------------------------------------------------ WLTouchPoint

    /**
     * 触点：x、y（与缩放无关的白板单位），z 压力（负值表示没有压力），t 相对录制开始的毫秒数
     */
    public static final class WLTouchPoint {
        /**
         * All fields are zero. It encodes to an empty array and is what the WLBezierSegment
         * getters return for unset points.
         */
        private static final WLTouchPoint DEFAULT_INSTANCE = new WLTouchPoint(new Builder());

        private final float x;
        private final float y;
        private final float z;
        private final int t;

        private WLTouchPoint(Builder builder) {
            this.x = builder.x;
            this.y = builder.y;
            this.z = builder.z;
            this.t = builder.t;
        }

        public static WLTouchPoint getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getZ() {
            return z;
        }

        public int getT() {
            return t;
        }

        /**
         * Fields 1 to 4 are x, y, z and t, and zero values are left out, so a point at the origin
         * with t 0 encodes to zero bytes.
         */
        public byte[] toByteArray() {
            Writer w = new Writer();
            w.writeFloat(1, x);
            w.writeFloat(2, y);
            w.writeFloat(3, z);
            w.writeInt32(4, t);
            return w.toByteArray();
        }

        /**
         * Mutable and reusable: build copies the current values into a new point, so later setter
         * calls don't change points already built.
         */
        public static final class Builder {
            private float x;
            private float y;
            private float z;
            private int t;

            private Builder() {
            }

            public Builder setX(float x) {
                this.x = x;
                return this;
            }

            public Builder setY(float y) {
                this.y = y;
                return this;
            }

            public Builder setZ(float z) {
                this.z = z;
                return this;
            }

            public Builder setT(int t) {
                this.t = t;
                return this;
            }

            public WLTouchPoint build() {
                return new WLTouchPoint(this);
            }
        }
    }

    // ------------------------------------------------------------------ WLBezierSegment

    /**
     * 三次贝塞尔段：起点、两个控制点、终点，笔宽、颜色（0 表示橡皮擦）、笔型、在笔画中的位置
     */
    public static final class WLBezierSegment {

        /**
         * 笔型，编号与 ABCRecordConstants 的笔一致
         */
        public enum PenType {
            /**
             * Wire numbers are not ordinals, and 1 and 2 are not used here, so encoding must go
             * through getNumber and never ordinal().
             */
            INKPEN(0),
            ROUNDEDPEN(3),
            MARKER(4),
            ERASER(5);

            private final int value;

            PenType(int value) {
                this.value = value;
            }

            public int getNumber() {
                return value;
            }
        }

        /**
         * 段在笔画中的位置：开头、中间、结尾，或一段即整笔
         */
        public enum Type {
            HEAD(0),
            MID(1),
            TAIL(2),
            BOTH(3);

            private final int value;

            Type(int value) {
                this.value = value;
            }

            public int getNumber() {
                return value;
            }
        }

        /**
         * Any of these may be null. The getters replace null with the default point, but
         * toByteArray leaves the field out entirely.
         */
        private final WLTouchPoint start;
        private final WLTouchPoint outHandle;
        private final WLTouchPoint inHandle;
        private final WLTouchPoint end;
        private final float size;
        private final int color;
        private final PenType penType;
        private final Type position;

        private WLBezierSegment(Builder builder) {
            this.start = builder.start;
            this.outHandle = builder.outHandle;
            this.inHandle = builder.inHandle;
            this.end = builder.end;
            this.size = builder.size;
            this.color = builder.color;
            this.penType = builder.penType;
            this.position = builder.position;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public WLTouchPoint getStart() {
            return start != null ? start : WLTouchPoint.getDefaultInstance();
        }

        public WLTouchPoint getOutHandle() {
            return outHandle != null ? outHandle : WLTouchPoint.getDefaultInstance();
        }

        public WLTouchPoint getInHandle() {
            return inHandle != null ? inHandle : WLTouchPoint.getDefaultInstance();
        }

        public WLTouchPoint getEnd() {
            return end != null ? end : WLTouchPoint.getDefaultInstance();
        }

        public float getSize() {
            return size;
        }

        public int getColor() {
            return color;
        }

        public PenType getPenType() {
            return penType;
        }

        public Type getPosition() {
            return position;
        }

        public byte[] toByteArray() {
            Writer w = new Writer();
            w.writeMessage(1, start != null ? start.toByteArray() : null);
            w.writeMessage(2, outHandle != null ? outHandle.toByteArray() : null);
            w.writeMessage(3, inHandle != null ? inHandle.toByteArray() : null);
            w.writeMessage(4, end != null ? end.toByteArray() : null);
            w.writeFloat(5, size);
            // Color 0, which marks the eraser, is not written, so on the wire an eraser segment
            // has no color field.
            w.writeInt32(6, color);
            // penType and position must be non-null here. INKPEN and HEAD both have number 0, so a
            // head segment drawn with the ink pen writes neither field.
            w.writeInt32(7, penType.getNumber());
            w.writeInt32(8, position.getNumber());
            return w.toByteArray();
        }

        /**
         * Returns the same bytes as toByteArray, ready to pass as the elementData of a
         * WLCreateElement.
         */
        public byte[] toByteString() {
            return toByteArray();
        }

        public static final class Builder {
            private WLTouchPoint start;
            private WLTouchPoint outHandle;
            private WLTouchPoint inHandle;
            private WLTouchPoint end;
            private float size;
            private int color;
            /**
             * These defaults are number 0 of each enum, so an untouched builder gives the same
             * bytes as a proto3 default message.
             */
            private PenType penType = PenType.INKPEN;
            private Type position = Type.HEAD;

            private Builder() {
            }

            public Builder setStart(WLTouchPoint start) {
                this.start = start;
                return this;
            }

            public Builder setOutHandle(WLTouchPoint outHandle) {
                this.outHandle = outHandle;
                return this;
            }

            public Builder setInHandle(WLTouchPoint inHandle) {
                this.inHandle = inHandle;
                return this;
            }

            public Builder setEnd(WLTouchPoint end) {
                this.end = end;
                return this;
            }

            public Builder setSize(float size) {
                this.size = size;
                return this;
            }

            public Builder setColor(int color) {
                this.color = color;
                return this;
            }

            public Builder setPenType(PenType penType) {
                this.penType = penType;
                return this;
            }

            public Builder setPosition(Type position) {
                this.position = position;
                return this;
            }

            public WLBezierSegment build() {
                return new WLBezierSegment(this);
            }
        }
    }

    // ------------------------------------------------------------------ WLCreateElement

    /**
     * 在某页上创建一个元素，元素内容为编码后的字节
     */
    public static final class WLCreateElement {

        public enum Type {
            BEZIER_SGEMENT(0);

            private final int value;

            Type(int value) {
                this.value = value;
            }

            public int getNumber() {
                return value;
            }
        }

        /**
         * elementData is kept by reference from the builder.
         */
        private final Type type;
        private final byte[] elementData;
        private final int pageId;

        private WLCreateElement(Builder builder) {
            this.type = builder.type;
            this.elementData = builder.elementData;
            this.pageId = builder.pageId;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            Writer w = new Writer();
            // BEZIER_SGEMENT is number 0 and page 0 is also 0, so an element on the first page
            // carries only its data field.
            w.writeInt32(1, type.getNumber());
            w.writeBytes(2, elementData);
            w.writeInt32(3, pageId);
            return w.toByteArray();
        }

        public byte[] toByteString() {
            return toByteArray();
        }

        public static final class Builder {
            private Type type = Type.BEZIER_SGEMENT;
            private byte[] elementData;
            private int pageId;

            private Builder() {
            }

            public Builder setType(Type type) {
                this.type = type;
                return this;
            }

            public Builder setElementData(byte[] elementData) {
                this.elementData = elementData;
                return this;
            }

            public Builder setPageId(int pageId) {
                this.pageId = pageId;
                return this;
            }

            public WLCreateElement build() {
                return new WLCreateElement(this);
            }
        }
    }

    // ------------------------------------------------------------------ WLCommand

    /**
     * 白板命令：类型加命令内容
     */
    public static final class WLCommand {

        public enum Type {
            CREATE_ELEMENT(0);

            private final int value;

            Type(int value) {
                this.value = value;
            }

            public int getNumber() {
                return value;
            }
        }

        private final Type type;
        private final byte[] commandData;

        private WLCommand(Builder builder) {
            this.type = builder.type;
            this.commandData = builder.commandData;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            Writer w = new Writer();
            // CREATE_ELEMENT is 0, so a create command encodes as field 2 alone: tag 0x12, the
            // length varint, then the element bytes.
            w.writeInt32(1, type.getNumber());
            w.writeBytes(2, commandData);
            return w.toByteArray();
        }

        public static final class Builder {
            private Type type = Type.CREATE_ELEMENT;
            private byte[] commandData;

            private Builder() {
            }

            public Builder setType(Type type) {
                this.type = type;
                return this;
            }

            public Builder setCommandData(byte[] commandData) {
                this.commandData = commandData;
                return this;
            }

            public WLCommand build() {
                return new WLCommand(this);
            }
        }
    }
}
