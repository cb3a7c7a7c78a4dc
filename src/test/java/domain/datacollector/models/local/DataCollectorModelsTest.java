/*
 * Checks the data-collector model conversions. BusSignal.from turns vehicle bus signals into value
 * and timestamp pairs with equality by value, and ComplexDataStructure keeps its own copy of the
 * bytes and shows them as hex.
 */
package domain.datacollector.models.local;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import domain.vehicle.v1.models.BusSignalInt64;
import domain.vehicle.v1.models.BusSignalTimestamp;
import domain.vehicle.v1.models.BusSignalUInt32;

import org.junit.jupiter.api.Test;

class DataCollectorModelsTest {

    @Test
    void busSignalsAreConvertedWithTimestampsInMilliseconds() {
        // 4,000,000,000 is larger than any int, so the value must be kept as a long. The timestamp
        // of 12 seconds and 345 ms becomes 12*1000+345 = 12345 ms.
        BusSignal signal = BusSignal.from(new BusSignalUInt32(7, 4_000_000_000L, new BusSignalTimestamp(12, 345)));

        assertEquals(new BusSignal(7, 4_000_000_000L, 12_345, false), signal);
        // The three-argument constructor gives an object equal to the one built with false, with
        // the same hash. A timestamp that is 1 ms off breaks equality.
        assertEquals(signal.hashCode(), new BusSignal(7, 4_000_000_000L, 12_345).hashCode());
        assertNotEquals(new BusSignal(7, 4_000_000_000L, 12_346), signal);
        assertEquals("4000000000", signal.stringValue());
        // A signed 64-bit value of -1 is shown as "-1".
        assertEquals("-1",
                BusSignal.from(new BusSignalInt64(8, -1, new BusSignalTimestamp(1, 0))).stringValue());
        // A null signal throws IllegalStateException rather than giving an empty signal.
        assertThrows(IllegalStateException.class, () -> BusSignal.from((BusSignalUInt32) null));
    }

    @Test
    void complexDataIsCopiedAndShownInHex() {
        byte[] data = {0x0a, (byte) 0xff};
        ComplexDataStructure structure = new ComplexDataStructure(5, 9, data);
        // Changing the caller's array after construction leaves the structure unchanged, which
        // shows the bytes were copied.
        data[0] = 0;

        // Each byte becomes two lowercase hex digits: 0x0a gives "0a" and 0xff gives "ff".
        assertEquals("0aff", structure.stringValue());
        assertArrayEquals(new byte[] {0x0a, (byte) 0xff}, (byte[]) structure.value());
    }
}
