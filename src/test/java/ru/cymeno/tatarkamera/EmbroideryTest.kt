/*
 * Offscreen pixel tests for the embroidery composables and draw helpers. Each test renders a
 * fixed-size scene at density 1, so a dp equals a pixel, and reads single pixels from the
 * resulting PixelMap. The assertStitches helper walks every cell of the meander grid and compares
 * the pixel at the cell centre against the stitch or ground colour. heightOf measures how tall a
 * composable lays out by finding where an INK strip placed after it begins.
 */
package ru.cymeno.tatarkamera

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PixelMap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.renderComposeScene
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** Рисует композиции вне экрана (1 dp = 1 px) и проверяет пиксели. */
class EmbroideryTest {
    private val m = Motifs.MEANDER
    private val clear = Color.Transparent

    /**
     * renderComposeScene produces an image; converting it to a PixelMap lets tests index pixels by
     * integer x and y.
     */
    private fun render(w: Int, h: Int, content: @Composable () -> Unit): PixelMap =
        renderComposeScene(w, h, Density(1f), content).toComposeImageBitmap().toPixelMap()

    /**
     * Fractional coordinates are truncated, so 1.6f * 4 = 6.4 reads row 6.
     */
    private fun PixelMap.at(x: Float, y: Float) = this[x.toInt(), y.toInt()].toArgb()

    /** середина каждой клетки мотива: [color] там, где `#`, иначе [ground] */
    private fun PixelMap.assertStitches(x0: Float, y0: Float, cell: Float, color: Color,
                                        ground: Color, flip: Boolean = false) {
        // The cell count comes from the first row's length.
        val w = m[0].length
        for (r in m.indices) for (c in 0 until w) {
            // With flip, column c is compared against grid column w - 1 - c, which is the
            // left-right mirror image.
            val stitched = m[r][if (flip) w - 1 - c else c] == '#'
            assertEquals("cell $r,$c", (if (stitched) color else ground).toArgb(),
                at(x0 + (c + 0.5f) * cell, y0 + (r + 0.5f) * cell))
        }
    }

    /** высота, которую композиция занимает в столбце: под ней начинается полоса INK */
    private fun heightOf(content: @Composable () -> Unit): Int {
        // The 200 px canvas limits measurable heights; if no INK row is found, first throws
        // NoSuchElementException.
        val px = render(50, 200) {
            Column { content(); Box(Modifier.size(50.dp, 10.dp).background(INK)) }
        }
        return (0 until 200).first { px[1, it].toArgb() == INK.toArgb() }
    }

    /**
     * The cell size is the smaller fit, min(140 / 7, 80 / 8) = 10. This gives a 70 px grid with
     * the 35 px margins on each side. Samples at x = 30 and x = 110 fall outside 35..105.
     */
    @Test fun motifIsScaledToFitAndCentred() {
        // 140×80 for a 7×8 grid: cell 10, centred horizontally with 35 px either side
        val px = render(140, 80) { Motif(m, Modifier.size(140.dp, 80.dp), TULIP) }
        px.assertStitches(35f, 0f, 10f, TULIP, clear)
        assertEquals(clear.toArgb(), px.at(30f, 5f))
        assertEquals(clear.toArgb(), px.at(110f, 5f))
    }

    @Test fun stitchDrawsOnlyHashCellsAndMirrors() {
        for (flip in listOf(false, true)) {
            val px = render(100, 100) { Canvas(Modifier.size(100.dp)) { stitch(m, 10f, 5f, 10f, INK, flip) } }
            px.assertStitches(10f, 5f, 10f, INK, clear, flip)
        }
    }

    @Test fun linenHasGroundAndThreadGrid() {
        val px = render(30, 30) { Linen(Modifier.size(30.dp)) }
        assertEquals(LINEN.toArgb(), px.at(1f, 1f))
        assertNotEquals(LINEN.toArgb(), px.at(3f, 1f))   // вертикальная нить через 3 dp
        assertNotEquals(LINEN.toArgb(), px.at(1f, 3f))   // горизонтальная нить
    }

    @Test fun linenFillCoversTheArea() {
        val px = render(20, 20) { Canvas(Modifier.size(20.dp)) { linenFill() } }
        for (p in listOf(0f to 0f, 10f to 10f, 19f to 19f)) assertEquals(LINEN.toArgb(), px.at(p.first, p.second))
    }

    @Test fun kaimaDrawsBandTulipsAndStars() {
        // unit 10 → u = 6.2; band 4; tulip and star together 18 u; row overhangs by one repeat
        val u = 6.2f; val bh = 4f; val rep = 18 * u
        // rep = 111.6, so n = (200 / 111.6).toInt() + 2 = 3, and off = (200 - 334.8) / 2 = -67.4.
        // The row therefore starts left of the edge.
        val n = (200 / rep).toInt() + 2; val off = (200 - rep * n) / 2
        val px = render(200, 120) { Kaima(Modifier.width(200.dp), 10.dp, 4.dp) }
        // The rows below the two 4 px bands and one u gap start at 8 + 6.2 = 14.2.
        val bandY = 2 * bh + u
        assertEquals(RED.toArgb(), px.at(100f, 1f))
        assertEquals(PINK.toArgb(), px.at(100f, 1.6f * bh))
        // The second tulip starts at x = -67.4 + 111.6 = 44.2.
        val x = off + rep                                             // второй тюльпан
        assertEquals(TULIP.toArgb(), px.at(x + 6.5f * u, bandY + 0.5f * u))   // верх лепестка
        assertEquals(PINK.toArgb(), px.at(x + 6.5f * u, bandY + 4.5f * u))    // середина
        assertEquals(RED.toArgb(), px.at(x + 6.5f * u, bandY + 12.5f * u))    // стебель
        assertEquals(PINK.toArgb(), px.at(x + 15.5f * u, bandY + 5.5f * u))   // звёздочка
        assertEquals(TULIP.toArgb(), px.at(x + 15.5f * u, bandY + 6.5f * u))
        assertEquals(clear.toArgb(), px.at(x + 15.5f * u, bandY + 2.5f * u))
        // 8 + 93 = 101 px, measured at a narrower width, so the height does not depend on width.
        assertEquals(101, heightOf { Kaima(Modifier.width(50.dp), 10.dp, 4.dp) })  // 2·4 + 15·6.2
    }

    @Test fun towelEndIsASmallKaima() {
        // 3 + 16.74 = 19.74 lays out as 20 px.
        assertEquals(20, heightOf { TowelEnd(Modifier.width(50.dp)) })   // 2·1.5 + 15·1.116
        assertEquals(RED.toArgb(), render(50, 30) { TowelEnd(Modifier.width(50.dp)) }.at(25f, 0f))
    }

    @Test fun meanderEdgeStitchesLinenOnRedAndMirrors() {
        // width 80 for 7 columns: cell 10 with half a cell each side; repeats every 80 px
        for (mirror in listOf(false, true)) {
            val px = render(80, 200) { MeanderEdge(Modifier.size(80.dp, 200.dp), mirror) }
            // Checking at y0 = 0 and y0 = 80 confirms that the pattern repeats every 80 px. The
            // sample at y = 195 falls on red ground below the last full repeat.
            for (y0 in listOf(0f, 80f)) px.assertStitches(5f, y0, 10f, LINEN, RED, mirror)
            assertEquals(RED.toArgb(), px.at(2f, 195f))
        }
    }

    @Test fun bandRowRepeatsTheMeanderAcrossTheWidth() {
        // height 40 for 8 rows: cell 5, one repeat 35 px wide; no ground of its own
        val px = render(105, 40) { BandRow(Modifier.size(105.dp, 40.dp), TULIP) }
        for (x0 in listOf(0f, 35f, 70f)) px.assertStitches(x0, 0f, 5f, TULIP, clear)
        // Without a colour argument, the stitches come out PINK. Pixel (2, 2) lies in cell (0, 0),
        // which the TULIP check on the previous line treats as stitched.
        assertEquals(PINK.toArgb(), render(105, 40) { BandRow(Modifier.size(105.dp, 40.dp)) }.at(2f, 2f))
    }

    @Test fun meanderEdgesFrameBothSidesBelowTop() {
        // edge 40: cell 5, repeats every 40 px from top = 30; the right strip is mirrored
        val px = render(200, 200) { Canvas(Modifier.size(200.dp)) { meanderEdges(40f, 30f) } }
        for (y0 in listOf(30f, 70f, 110f)) {
            // In the left strip, 40 px holds 7 cells of 5 px, leaving 2.5 px at each side.
            px.assertStitches(2.5f, y0, 5f, LINEN, RED)
            // The right strip occupies x = 160..200, so its grid starts at 162.5.
            px.assertStitches(162.5f, y0, 5f, LINEN, RED, flip = true)
        }
        // These samples lie above the top offset, in the middle, and just past the left strip,
        // where nothing is drawn.
        for (p in listOf(20f to 10f, 180f to 10f, 100f to 100f, 45f to 199f)) assertEquals(clear.toArgb(), px.at(p.first, p.second))
        assertEquals(RED.toArgb(), px.at(199f, 199f))
    }
}
