/*
 * Checks the WithEquals wrappers around vehicle model values. Each buildOrReturnNullOnNull either
 * wraps a model into an object compared by its fields or returns null for null input. For each of
 * the seven wrappers, two wraps of equal models must be equal with equal hash codes. A wrap of a
 * model differing in one field must differ, and the wrapper must not equal the bare model it
 * wraps.
 */
package common.system.mod4.reports.inputs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import domain.vehicle.v1.models.Bool;
import domain.vehicle.v1.models.ExtendedConditioningSetup;
import domain.vehicle.v1.models.HeaterClimaMode;
import domain.vehicle.v1.models.StatefulBool;
import domain.vehicle.v1.models.StatefulInt16;
import domain.vehicle.v1.models.StatefulUInt8;
import domain.vehicle.v1.models.UInt8;

import org.junit.jupiter.api.Test;

class InputsWithEqualsTest {
    /**
     * Short constants fed to the model constructors; each other case changes one field from ONE to
     * TWO or back.
     */
    private static final short ONE = 1;
    private static final short TWO = 2;

    /**
     * a and sameAsA wrap equal models, other differs in exactly one field, and unwrapped is the
     * bare model matching a. The hash check enforces the equals and hashCode contract, and the
     * last check shows that equality does not extend to the wrapped model type.
     */
    private static void assertValueEquality(Object a, Object sameAsA, Object other, Object unwrapped) {
        assertEquals(a, sameAsA);
        assertEquals(a.hashCode(), sameAsA.hashCode());
        assertNotEquals(a, other);
        assertNotEquals(a, unwrapped);
    }

    @Test
    void wrappersCompareByValue() {
        // Bool differs only in its flag.
        assertValueEquality(BoolWithEquals.buildOrReturnNullOnNull(new Bool(true)),
                BoolWithEquals.buildOrReturnNullOnNull(new Bool(true)),
                BoolWithEquals.buildOrReturnNullOnNull(new Bool(false)), new Bool(true));
        assertValueEquality(UInt8WithEquals.buildOrReturnNullOnNull(new UInt8(ONE)),
                UInt8WithEquals.buildOrReturnNullOnNull(new UInt8(ONE)),
                UInt8WithEquals.buildOrReturnNullOnNull(new UInt8(TWO)), new UInt8(ONE));
        // StatefulBool keeps the flag and changes the second field, so that field takes part in
        // equality.
        assertValueEquality(StatefulBoolWithEquals.buildOrReturnNullOnNull(new StatefulBool(true, ONE)),
                StatefulBoolWithEquals.buildOrReturnNullOnNull(new StatefulBool(true, ONE)),
                StatefulBoolWithEquals.buildOrReturnNullOnNull(new StatefulBool(true, TWO)), new StatefulBool(true, ONE));
        // StatefulInt16 changes the first field, StatefulUInt8 below the second, and
        // HeaterClimaMode the first.
        assertValueEquality(StatefulInt16WithEquals.buildOrReturnNullOnNull(new StatefulInt16(ONE, TWO)),
                StatefulInt16WithEquals.buildOrReturnNullOnNull(new StatefulInt16(ONE, TWO)),
                StatefulInt16WithEquals.buildOrReturnNullOnNull(new StatefulInt16(TWO, TWO)), new StatefulInt16(ONE, TWO));
        assertValueEquality(StatefulUInt8WithEquals.buildOrReturnNullOnNull(new StatefulUInt8(ONE, TWO)),
                StatefulUInt8WithEquals.buildOrReturnNullOnNull(new StatefulUInt8(ONE, TWO)),
                StatefulUInt8WithEquals.buildOrReturnNullOnNull(new StatefulUInt8(ONE, ONE)), new StatefulUInt8(ONE, TWO));
        assertValueEquality(HeaterClimaModeWithEqual.buildOrReturnNullOnNull(new HeaterClimaMode(ONE, TWO)),
                HeaterClimaModeWithEqual.buildOrReturnNullOnNull(new HeaterClimaMode(ONE, TWO)),
                HeaterClimaModeWithEqual.buildOrReturnNullOnNull(new HeaterClimaMode(TWO, TWO)), new HeaterClimaMode(ONE, TWO));
        // Only the last boolean differs, so that field counts too.
        assertValueEquality(
                ExtendedConditioningSetupWithEquals.buildOrReturnNullOnNull(new ExtendedConditioningSetup(ONE, true, false, true, false)),
                ExtendedConditioningSetupWithEquals.buildOrReturnNullOnNull(new ExtendedConditioningSetup(ONE, true, false, true, false)),
                ExtendedConditioningSetupWithEquals.buildOrReturnNullOnNull(new ExtendedConditioningSetup(ONE, true, false, true, true)),
                new ExtendedConditioningSetup(ONE, true, false, true, false));
    }

    @Test
    void nullGivesNull() {
        // Each builder returns null for null input instead of wrapping it.
        assertNull(BoolWithEquals.buildOrReturnNullOnNull(null));
        assertNull(UInt8WithEquals.buildOrReturnNullOnNull(null));
        assertNull(StatefulBoolWithEquals.buildOrReturnNullOnNull(null));
        assertNull(StatefulInt16WithEquals.buildOrReturnNullOnNull(null));
        assertNull(StatefulUInt8WithEquals.buildOrReturnNullOnNull(null));
        assertNull(HeaterClimaModeWithEqual.buildOrReturnNullOnNull(null));
        assertNull(ExtendedConditioningSetupWithEquals.buildOrReturnNullOnNull(null));
    }
}
