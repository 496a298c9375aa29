/*
 * Holds two object pools of 256 slots each in mode 0, and a 32-slot array of solver variables.
 */
package constraint.pool;

import androidx.constraintlayout.core.SolverVariable;

public final class ConstraintPools {
   public final ObjectPool variablePool = new ObjectPool(256, 0);
   public final ObjectPool rowPool = new ObjectPool(256, 0);
   public SolverVariable[] variables = new SolverVariable[32];
}
