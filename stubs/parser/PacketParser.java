// Stand-in for engine.io-client's Parser (io.socket.engineio.parser.Parser), whose error packet is
// private there: that packet, and decodePacket handed on to the served Parser.
package parser;

import io.socket.engineio.parser.Packet;
import io.socket.engineio.parser.Parser;

public final class PacketParser {
    public static final Packet<String> ERROR_PACKET = new Packet<>(Packet.ERROR, "parser error");

    private PacketParser() {
    }

    public static Packet<String> decodePacket(String data) {
        return Parser.decodePacket(data);
    }
}
