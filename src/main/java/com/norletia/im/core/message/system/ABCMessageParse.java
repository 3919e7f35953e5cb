/*
 * Converts between in-memory messages and the binary frames exchanged with the IM server. A caller
 * sets cmd, seq and body, then calls pack to get a byte array; for an incoming frame, unpack fills
 * the same three public fields, so pack and unpack on one instance overwrite each other's state.
 * Every frame starts with an 8-byte header holding seq, cmd and version. The body layout after the
 * header is chosen by cmd, and so is the runtime type body must have. Both methods use
 * BytePacketUtils for fixed-width numbers and for id strings in fixed 36-byte slots.
 */
package com.norletia.im.core.message.system;

import android.util.Log;

import com.norletia.im.core.im.ABCCommand;
import com.norletia.im.core.im.BytePacketUtils;
import com.norletia.im.mo.ABCAuthenticationToken;
import com.norletia.im.mo.ABCGroupSyncKey;
import com.norletia.im.util.ALog;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class ABCMessageParse {

    /**
     * Header length. Bytes 6 and 7 are never written, so they stay zero from the fresh buffer.
     */
    public static final int HEAD_SIZE = 8;
    /**
     * Written into header byte 5 by pack; unpack never reads it back.
     */
    private static final int VERSION = 2;

    /**
     * Command code. It alone selects the body layout in both pack and unpack.
     */
    public int cmd;
    /**
     * Sequence number, stored in header bytes 0 to 3.
     */
    public int seq;
    /**
     * Payload whose runtime type depends on cmd: for example ABCMessage for MSG_IM, Long for the
     * sync commands and Integer for MSG_ACK. A body of the wrong type makes pack throw
     * ClassCastException.
     */
    public Object body;

    /**
     * Width of each fixed id slot. Sender, receiver and group id each take 36 bytes, so the IM
     * body's numeric fields start at 8 + 36 + 36 = 80.
     */
    public static final int ID_LENGTH = 36;

    /**
     * Serialises seq, cmd and body into a frame trimmed to its real length. Writes go into a
     * zero-filled 64 KiB scratch buffer, and Arrays.copyOf cuts it at the final offset. Returns
     * null when cmd has no encoder, when text content is too large, or when encoding fails in the
     * IM, customer, command 17 and command 20 branches.
     */
    public byte[] pack() {
        byte[] bytes;
        byte[] buf = new byte[64 * 1024];

        // header: seq (4 bytes), cmd, protocol version
        BytePacketUtils.writeInt(seq, buf, 0);
        buf[4] = (byte) cmd;
        buf[5] = VERSION;

        // Command 1 and ping frames are header only.
        if ((cmd == 1) || (cmd == ABCCommand.MSG_PING)) {
            bytes = Arrays.copyOf(buf, HEAD_SIZE);
            return bytes;
        } else if (cmd == ABCCommand.MSG_VOIP_CONTROL) {
            ABCVOIPControlMessage control = (ABCVOIPControlMessage) body;
            BytePacketUtils.writeString(control.sender, buf, 8);
            BytePacketUtils.writeString(control.receiver, buf, 8 + ID_LENGTH);

            // The variable part starts after the header and both ids, at 8 + 72 = 80.
            int pos = HEAD_SIZE + 2 * ID_LENGTH;
            try {
                byte[] objName = control.objName.getBytes("UTF-8");
                short objNameLength = (short) objName.length;
                // The length prefix lets unpack split objName from raw, which has no prefix and
                // runs to the frame end. For example, a 5-byte objName and 20-byte raw give 80 + 2
                // + 5 + 20 = 107 bytes.
                BytePacketUtils.writeShort(objNameLength, buf, pos);
                pos += 2;
                BytePacketUtils.writeBytes(objName, buf, pos);
                pos += objNameLength;

                byte[] raw = control.raw.getBytes("UTF-8");
                System.arraycopy(raw, 0, buf, pos, raw.length);
                pos += raw.length;
            } catch (UnsupportedEncodingException e) {
                // On this failure the frame is still returned, cut at wherever pos had reached.
                e.printStackTrace();
            }

            bytes = Arrays.copyOf(buf, pos);
            return bytes;

        } else if (cmd == ABCCommand.MSG_IM ||
                cmd == ABCCommand.MSG_GROUP_IM) {
            ABCMessage msg = (ABCMessage) body;
            int pos;
            BytePacketUtils.writeString(msg.getSender(), buf, 8);
            BytePacketUtils.writeString(msg.getReceiver(), buf, 8 + ID_LENGTH);

            // Offsets are sender 8, receiver 44, timestamp 80, message id 88, then both lengths
            // from 92.
            pos = HEAD_SIZE + ID_LENGTH + ID_LENGTH;
            BytePacketUtils.writeLong(msg.getTimestamp(), buf, pos);
            pos += 8;

            // Only the low 32 bits of the message id are written; unpack reads them back as an
            // int.
            BytePacketUtils.writeInt((int) msg.getMessageId().longValue(), buf, pos);
            pos += 4;

            try {
                byte[] objName = msg.getObjName().getBytes("UTF-8");
                byte[] uuid = msg.getUuid().getBytes();
                int objNameLen = objName.length;
                int uuidLen = uuid.length;
                // Both lengths come before both strings, and uuid is written before objName;
                // unpack relies on exactly this order.
                BytePacketUtils.writeShort((short) objNameLen, buf, pos);
                pos += 2;
                BytePacketUtils.writeShort((short) uuidLen, buf, pos);
                pos += 2;
                BytePacketUtils.writeBytes(uuid, buf, pos);
                pos += uuidLen;
                BytePacketUtils.writeBytes(objName, buf, pos);
                // For example, a 36-byte uuid, a 10-byte objName and a 100-byte raw end at 96 + 36
                // + 10 + 100 = 242 bytes.
                pos += objNameLen;

                byte[] content = msg.getRaw().getBytes("UTF-8");

                // Rejects raw content of 32744 bytes or more, since 32744 + 24 reaches 32768.
                if (content.length + HEAD_SIZE * 3 >= 32768) {
                    return null;
                }

                System.arraycopy(content, 0, buf, pos, content.length);
                pos += content.length;
                bytes = Arrays.copyOf(buf, pos);
                return bytes;
            } catch (Exception e) {
                Log.e("imservice", "encode utf8 error");
                return null;
            }
        } else if (cmd == ABCCommand.MSG_ACK) {
            // The body is just the acknowledged number, making a 12-byte frame. This branch falls
            // through to the shared return.
            BytePacketUtils.writeInt(((Integer) body).intValue(), buf, HEAD_SIZE);
            bytes = Arrays.copyOf(buf, HEAD_SIZE + 4);

        } else if (cmd == 10) {
            ABCMessageInputIng inputing = (ABCMessageInputIng) body;
            // Sender at 8 and receiver at 16 give a fixed 24-byte frame.
            BytePacketUtils.writeLong(inputing.sender, buf, HEAD_SIZE);
            BytePacketUtils.writeLong(inputing.receiver, buf, HEAD_SIZE + 8);

            bytes = Arrays.copyOf(buf, HEAD_SIZE + 16);

        } else if (cmd == 24 ||
                cmd == 25) {

            ABCCustomerMessage cs = (ABCCustomerMessage) body;

            // Four 8-byte ids and a 4-byte timestamp put the content at 8 + 32 + 4 = 44.
            int pos = HEAD_SIZE;
            BytePacketUtils.writeLong(cs.customerAppID, buf, pos);
            pos += 8;
            BytePacketUtils.writeLong(cs.customerID, buf, pos);
            pos += 8;
            BytePacketUtils.writeLong(cs.storeID, buf, pos);
            pos += 8;
            BytePacketUtils.writeLong(cs.sellerID, buf, pos);
            pos += 8;
            BytePacketUtils.writeInt(cs.timestamp, buf, pos);
            pos += 4;

            try {
                byte[] content = cs.content.getBytes("UTF-8");
                // Content of 32732 bytes or more is rejected, since 32732 + 36 reaches 32768.
                if (content.length + ID_LENGTH >= 32768) {
                    ALog.e("imservice", "packet buffer overflow");
                    return null;
                }

                System.arraycopy(content, 0, buf, pos, content.length);
                pos += content.length;
                bytes = Arrays.copyOf(buf, pos);
            } catch (Exception e) {
                ALog.e("imservice", "encode utf8 error");
                return null;
            }

        } else if (cmd == ABCCommand.MSG_AUTH_TOKEN) {
            ABCAuthenticationToken auth = (ABCAuthenticationToken) body;

            int pos = HEAD_SIZE;
            // Each field here is one byte: the platform id, then a one-byte length before the
            // token and another before the device id.
            buf[pos] = (byte) auth.platformID;
            pos++;

            byte[] token = auth.token.getBytes();
            buf[pos] = (byte) token.length;
            pos++;
            System.arraycopy(token, 0, buf, pos, token.length);
            pos += token.length;

            byte[] did = auth.deviceID.getBytes();
            buf[pos] = (byte) did.length;
            pos++;
            System.arraycopy(did, 0, buf, pos, did.length);
            pos += did.length;
            bytes = Arrays.copyOf(buf, pos);

        } else if (cmd == ABCCommand.MSG_SYNC_GROUP || cmd == ABCCommand.MSG_GROUP_SYNC_KEY) {
            ABCGroupSyncKey group = (ABCGroupSyncKey) body;
            // Group id goes in a 36-byte slot and the sync key at 44, giving a 52-byte frame.
            BytePacketUtils.writeString(group.groupID, buf, HEAD_SIZE);
            BytePacketUtils.writeLong(group.syncKey, buf, HEAD_SIZE + ID_LENGTH);
            bytes = Arrays.copyOf(buf, HEAD_SIZE + ID_LENGTH + 8);
        } else if (cmd == 17) {
            ABCRTMessage rt = (ABCRTMessage) body;

            // Command 17 and command 20 share a layout: sender at 8, receiver at 16, and UTF-8
            // text from 24 (HEAD_SIZE * 3) to the end.
            BytePacketUtils.writeLong(rt.sender, buf, HEAD_SIZE);
            BytePacketUtils.writeLong(rt.receiver, buf, HEAD_SIZE + 8);

            try {
                byte[] content = rt.raw.getBytes("UTF-8");
                // Text of 32744 bytes or more is refused.
                if (content.length + HEAD_SIZE * 3 >= 32768) {
                    //packet buffer overflow
                    ALog.e("imservice", "packet buffer overflow");
                    return null;
                }
                System.arraycopy(content, 0, buf, HEAD_SIZE * 3, content.length);
                bytes = Arrays.copyOf(buf, HEAD_SIZE * 3 + content.length);
            } catch (Exception e) {
                ALog.e("imservice", "encode utf8 error");
                return null;
            }
        } else if (cmd == 20) {
            ABCRoomMessage roomMessage = (ABCRoomMessage) body;

            // Same layout and size limit as the command 17 branch, with ABCRoomMessage as the
            // body; its timestamp is not sent.
            BytePacketUtils.writeLong(roomMessage.sender, buf, HEAD_SIZE);
            BytePacketUtils.writeLong(roomMessage.receiver, buf, HEAD_SIZE + 8);

            try {
                byte[] content = roomMessage.raw.getBytes("UTF-8");
                if (content.length + HEAD_SIZE * 3 >= 32768) {
                    //packet buffer overflow
                    ALog.e("imservice", "packet buffer overflow");
                    return null;
                }
                System.arraycopy(content, 0, buf, HEAD_SIZE * 3, content.length);
                bytes = Arrays.copyOf(buf, HEAD_SIZE * 3 + content.length);
            } catch (Exception e) {
                ALog.e("imservice", "encode utf8 error");
                return null;
            }

        } else if (cmd == 2 || cmd == 18 || cmd == 19
                || cmd == ABCCommand.MSG_SYNC || cmd == ABCCommand.MSG_SYNC_KEY) {
            // These commands carry one 8-byte number after the header, 16 bytes in total.
            long value = ((Long) body).longValue();
            BytePacketUtils.writeLong(value, buf, HEAD_SIZE);
            bytes = Arrays.copyOf(buf, HEAD_SIZE + 8);
        } else if (cmd == ABCCommand.MSG_GET_AGORA_APP) {
            ALog.d(" send ABCCommand.MSG_GET_AGORA_APP");
            // Header-only request; body is ignored.
            bytes = Arrays.copyOf(buf, HEAD_SIZE);
        } else {
            return null;
        }
        return bytes;
    }

    /**
     * Fills seq, cmd and body from a received frame, using the same layouts pack writes. Returns
     * false when a text decode fails, or when a declared length in a VOIP control or IM frame does
     * not fit the frame. Pong frames and unrecognised commands return true without touching body,
     * so body may still hold the previous frame's payload.
     */
    public boolean unpack(byte[] buf) {
        short pos = HEAD_SIZE;
        seq = BytePacketUtils.readInt(buf, 0);
        cmd = buf[4];

        if (cmd == ABCCommand.MSG_PONG) {
            return true;
        } else if (cmd == ABCCommand.MSG_AUTH_STATUS) {
            // AUTH_STATUS and ACK both yield an Integer read from bytes 8 to 11.
            int value = BytePacketUtils.readInt(buf, pos);
            body = new Integer(value);
            return true;
        } else if (cmd == ABCCommand.MSG_ACK) {
            int value = BytePacketUtils.readInt(buf, pos);
            body = new Integer(value);
            return true;
        } else if (cmd == 10) {
            ABCMessageInputIng inputing = new ABCMessageInputIng();
            inputing.sender = BytePacketUtils.readLong(buf, pos);
            pos += 8;
            inputing.receiver = BytePacketUtils.readLong(buf, pos);
            pos += 8;
            body = inputing;
            return true;
        } else if (cmd == ABCCommand.MSG_GROUP_NOTIFICATION) {
            try {
                // Notification and system frames are plain UTF-8 text after the header.
                body = new String(buf, pos, buf.length - pos, "UTF-8");
                return true;
            } catch (Exception e) {
                return false;
            }
        } else if (cmd == ABCCommand.MSG_SYSTEM) {
            try {
                body = new String(buf, pos, buf.length - pos, "UTF-8");
                return true;
            } catch (Exception e) {
                return false;
            }
        } else if (cmd == ABCCommand.MSG_VOIP_CONTROL) {
            // Needs at least 8 + 72 + 2 = 82 bytes to reach the objName length.
            if (buf.length < HEAD_SIZE + 2 * ID_LENGTH + 2) {
                return false;
            }
            try {
                ABCVOIPControlMessage control = new ABCVOIPControlMessage();
                control.sender = BytePacketUtils.readString(buf, pos);
                pos += ID_LENGTH;
                control.receiver = BytePacketUtils.readString(buf, pos);
                pos += ID_LENGTH;
                short objNameLength = BytePacketUtils.readShort(buf, pos);
                pos += 2;
                // Rejects a negative or oversized objName length before decoding. raw then takes
                // all remaining bytes, possibly none.
                if (objNameLength < 0 || objNameLength > buf.length - pos) {
                    return false;
                }
                control.objName = new String(buf, pos, objNameLength, "UTF-8");
                pos += objNameLength;
                control.raw = new String(buf, pos, buf.length - pos, "UTF-8");
                body = control;
                return true;
            } catch (UnsupportedEncodingException e) {
                return false;
            }
        } else if (cmd == 17) {
            // Mirrors the pack layout: ids at 8 and 16, text from 24 onward.
            ABCRTMessage r = new ABCRTMessage();
            r.sender = BytePacketUtils.readLong(buf, pos);
            pos += 8;
            r.receiver = BytePacketUtils.readLong(buf, pos);
            pos += 8;
            try {
                r.raw = new String(buf, pos, buf.length - pos, "UTF-8");
                body = r;
                return true;
            } catch (Exception e) {
                return false;
            }

        } else if (cmd == 20) {
            // Same layout as command 17, decoded into ABCRoomMessage; timestamp stays 0.
            ABCRoomMessage roomMessage = new ABCRoomMessage();
            roomMessage.sender = BytePacketUtils.readLong(buf, pos);
            pos += 8;
            roomMessage.receiver = BytePacketUtils.readLong(buf, pos);
            pos += 8;
            try {
                roomMessage.raw = new String(buf, pos, buf.length - pos, "UTF-8");
                body = roomMessage;
                return true;
            } catch (Exception e) {
                return false;
            }
        } else if (cmd == ABCCommand.MSG_IM ||
                cmd == ABCCommand.MSG_GROUP_IM) {
            ABCMessage msg = new ABCMessage();
            short objNameLen;
            short uuidLen;
            msg.setSender(BytePacketUtils.readString(buf, pos));
            pos += ID_LENGTH;
            msg.setReceiver(BytePacketUtils.readString(buf, pos));
            pos += ID_LENGTH;
            msg.setTimestamp(BytePacketUtils.readLong(buf, pos));
            pos += 8;
            try {
                // The 32-bit id is widened to Long, so a negative int stays negative.
                msg.setMessageId(new Long(BytePacketUtils.readInt(buf, pos)));
                pos += 4;
                objNameLen = BytePacketUtils.readShort(buf, pos);
                pos += 2;
                uuidLen = BytePacketUtils.readShort(buf, pos);
                pos += 2;
                // Checks both lengths together against the bytes left after offset 96. For
                // example, a 120-byte frame has 24 bytes left, so uuidLen 20 with objNameLen 10 is
                // refused.
                if (uuidLen < 0 || objNameLen < 0 || uuidLen + objNameLen > buf.length - pos) {
                    return false;
                }
                // Order matches pack: uuid, then objName, then raw to the end.
                msg.setUuid(new String(buf, pos, uuidLen, "UTF-8"));
                pos += uuidLen;
                msg.setObjName(new String(buf, pos, objNameLen, "UTF-8"));
                pos += objNameLen;
                msg.setRaw(new String(buf, pos, buf.length - pos, "UTF-8"));
                body = msg;
                return true;

            } catch (Exception e) {
                return false;
            }
        } else if (cmd == 24
                || cmd == 25) {
            // Fields are read in pack's order, and the content starts at 44.
            ABCCustomerMessage cs = new ABCCustomerMessage();
            cs.customerAppID = BytePacketUtils.readLong(buf, pos);
            pos += 8;
            cs.customerID = BytePacketUtils.readLong(buf, pos);
            pos += 8;
            cs.storeID = BytePacketUtils.readLong(buf, pos);
            pos += 8;
            cs.sellerID = BytePacketUtils.readLong(buf, pos);
            pos += 8;
            cs.timestamp = BytePacketUtils.readInt(buf, pos);
            pos += 4;
            try {
                cs.content = new String(buf, pos, buf.length - pos, "UTF-8");
                body = cs;
                return true;
            } catch (Exception e) {
                return false;
            }
        } else if (cmd == 18
                || cmd == 19
                || cmd == ABCCommand.MSG_SYNC_BEGIN
                || cmd == ABCCommand.MSG_SYNC_END
                || cmd == ABCCommand.MSG_SYNC_NOTIFY) {
            // One 8-byte sync key at offset 8, wrapped as a Long.
            long syncKey = BytePacketUtils.readLong(buf, pos);
            body = new Long(syncKey);
            return true;
        } else if (cmd == ABCCommand.MSG_SYNC_GROUP_BEGIN
                || cmd == ABCCommand.MSG_SYNC_GROUP_END
                || cmd == ABCCommand.MSG_SYNC_GROUP_NOTIFY) {
            ABCGroupSyncKey group = new ABCGroupSyncKey();
            // Group id comes from the 36-byte slot, then the sync key from 44.
            group.groupID = BytePacketUtils.readString(buf, pos);
            pos += ID_LENGTH;
            group.syncKey = BytePacketUtils.readLong(buf, pos);
            pos += 8;
            body = group;
            return true;
        } else if (cmd == ABCCommand.MSG_GET_AGORA_APP) {
            try {
                // Text reply after the header.
                body = new String(buf, pos, buf.length - pos, "UTF-8");
                return true;
            } catch (UnsupportedEncodingException e) {
                return true;
            }

        } else {
            return true;
        }
    }


}
