// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.util.stats;

import com.qualara.vis.exception.BadParameterException;
import com.qualara.vis.specification.statistic.SmoothMethodType;

/** Least-squares fits. */
public class LinearStat {
    private LinearStat() {
    }

    /**
     * Fits a polynomial y = c[0] + c[1]*x + ... + c[degree]*x^degree by weighted least squares.
     *
     * @param values the columns: values[0] is x, values[columns - 1] is y
     * @param weights the case weights, or null for weight 1
     * @param rows the rows to use, or null for the rows from start to start + count
     * @param start the first row
     * @param count the number of rows
     * @param columns the number of columns of values
     * @param degree the degree of the polynomial
     * @param method the smoother the fit is for (the degree says the polynomial)
     * @param fixedIntercept an intercept to keep instead of fitting one, or null
     * @param skipMissing whether rows with a missing (NaN) value or weight are left out
     * @return the coefficients, degree + 1 of them, constant first
     * @throws BadParameterException when there are too few rows or the fit has no single answer
     */
    public static double[] polynomialWLS(double[][] values, double[] weights, int[] rows, int start, int count,
            int columns, int degree, SmoothMethodType method, Double fixedIntercept, boolean skipMissing)
            throws BadParameterException {
        if (degree < 0)
            throw new BadParameterException("degree " + degree);
        double[] x = values[0];
        double[] y = values[columns - 1];
        int first = fixedIntercept == null ? 0 : 1;
        int n = degree + 1 - first;
        double[][] a = new double[n][n + 1];
        int used = 0;
        int total = rows == null ? count : rows.length;
        for (int k = 0; k < total; k++) {
            int row = rows == null ? start + k : rows[k];
            double w = weights == null ? 1 : weights[row];
            double xi = x[row];
            double yi = y[row];
            if (Double.isNaN(xi) || Double.isNaN(yi) || Double.isNaN(w)) {
                if (skipMissing)
                    continue;
                throw new BadParameterException("missing value in row " + row);
            }
            if (w <= 0)
                continue;
            if (fixedIntercept != null)
                yi -= fixedIntercept;
            used++;
            double[] powers = new double[degree + 1];
            powers[0] = 1;
            for (int p = 1; p <= degree; p++)
                powers[p] = powers[p - 1] * xi;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++)
                    a[i][j] += w * powers[i + first] * powers[j + first];
                a[i][n] += w * powers[i + first] * yi;
            }
        }
        if (used < n)
            throw new BadParameterException(used + " cases are too few for a fit of degree " + degree);
        double[] solution = solve(a, n);
        double[] c = new double[degree + 1];
        if (fixedIntercept != null)
            c[0] = fixedIntercept;
        System.arraycopy(solution, 0, c, first, n);
        return c;
    }

    /** Solves the n x n system held with its right side in a (Gaussian elimination, partial pivoting). */
    private static double[] solve(double[][] a, int n) throws BadParameterException {
        for (int col = 0; col < n; col++) {
            int pivot = col;
            for (int r = col + 1; r < n; r++)
                if (Math.abs(a[r][col]) > Math.abs(a[pivot][col]))
                    pivot = r;
            if (Math.abs(a[pivot][col]) < 1e-12 * Math.max(1, Math.abs(a[0][0])))
                throw new BadParameterException("the fit has no single answer (the x values are too few or alike)");
            double[] t = a[col];
            a[col] = a[pivot];
            a[pivot] = t;
            for (int r = col + 1; r < n; r++) {
                double f = a[r][col] / a[col][col];
                for (int k = col; k <= n; k++)
                    a[r][k] -= f * a[col][k];
            }
        }
        double[] s = new double[n];
        for (int r = n - 1; r >= 0; r--) {
            double v = a[r][n];
            for (int k = r + 1; k < n; k++)
                v -= a[r][k] * s[k];
            s[r] = v / a[r][r];
        }
        return s;
    }
}
