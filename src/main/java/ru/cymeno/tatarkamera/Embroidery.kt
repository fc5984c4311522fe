package ru.cymeno.tatarkamera

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

/**
 * Узорные мотивы вышивки. Каждый мотив описан строками символов,
 * одна клетка — один стежок; сетка растрируется цветными квадратиками.
 */

/* палитра */
val RED = Color(0xFF0E5E3BL)
val PINK = Color(0xFFC8962EL)
val TULIP = Color(0xFFB3123AL)
val LINEN = Color(0xFFFBF8F1L)
val LINEN_D = Color(0xFFE6D0A8L)
val INK = Color(0xFF1A1414L)
val MUTE = Color(0xFF82766FL)

/* тюльпан: r — лепесток, y — середина, g — стебель и листья */
private val TULIP_M = arrayOf(
    "......r......",
    ".....rrr.....",
    "..r..rrr..r..",
    "..rr.ryr.rr..",
    "..rrrryrrrr..",
    "..rrryyyrrr..",
    "...rrryrrr...",
    "....rrrrr....",
    "......g......",
    ".gg...g...gg.",
    "gggg..g..gggg",
    ".gggg.g.gggg.",
    "...ggggggg...",
)

/** звёздочка между тюльпанами */
private val STAR_M = arrayOf(
    ".....",
    "..y..",
    ".yry.",
    "..y..",
    ".....",
)

/**
 * Рисует стежки мотива (`#`) одним цветом. [flip] — зеркалит по горизонтали.
 */
fun DrawScope.stitch(m: Array<String>, x: Float, y: Float, cell: Float,
                     color: Color, flip: Boolean = false) {
    val w = m[0].length
    val h = m.size
    for (r in 0 until h) for (c in 0 until m[r].length) {
        // Only '#' cells are drawn, and every other character is skipped.
        if (m[r][c] != '#') continue
        // Mirroring uses the first row's width, so all rows are expected to be equally long.
        val cc = if (flip) w - 1 - c else c
        drawRect(color, topLeft = Offset(x + cc * cell, y + r * cell),
            size = Size(cell + 0.5f, cell + 0.5f))
    }
}

/** один мотив одним цветом, вписанный по центру */
@Composable
fun Motif(m: Array<String>, modifier: Modifier, color: Color = RED) {
    Canvas(modifier) {
        val cols = m[0].length
        val rows = m.size
        // The smaller scale keeps the whole grid inside both sides. For example, 130×100 with a
        // 13×13 grid gives s = 7.69.
        val s = minOf(size.width / cols, size.height / rows)
        val ox = (size.width - cols * s) / 2f
        val oy = (size.height - rows * s) / 2f
        stitch(m, ox, oy, s, color)
    }
}

/** домотканое полотно: фон и редкая полупрозрачная сетка нитей */
@Composable
fun Linen(modifier: Modifier) {
    Canvas(modifier) {
        drawRect(LINEN)
        // вертикальные нити чуть плотнее горизонтальных
        val pitch = 3.dp.toPx()
        val thread = LINEN_D.copy(alpha = 0.45f)
        var x = 0f
        while (x < size.width) {
            drawLine(thread, Offset(x, 0f), Offset(x, size.height),
                strokeWidth = 0.6f); x += pitch
        }
        var y = 0f
        while (y < size.height) {
            drawLine(thread.copy(alpha = 0.30f), Offset(0f, y), Offset(size.width, y),
                strokeWidth = 0.6f); y += pitch
        }
    }
}

@Composable
fun BandRow(modifier: Modifier = Modifier, color: Color = PINK) {
    Canvas(modifier) {
        val m = Motifs.MEANDER
        // строки мотива заполняют высоту, повторы идут в ряд по ширине
        val cell = size.height / m.size
        var x = 0f
        while (x < size.width) { stitch(m, x, 0f, cell, color); x += m[0].length * cell }
    }
}

private fun DrawScope.stitchC(
    m: Array<String>, x: Float, y: Float, unit: Float,
) {
    for (r in m.indices) {
        val row = m[r]
        for (c in row.indices) {
            // пустая клетка не рисуется
            val color = when (row[c]) {
                'g' -> RED; 'r' -> TULIP; 'y' -> PINK
                else -> null
            } ?: continue
            val o = 0.5f // перекрытие, чтобы между клетками не было щелей
            drawRect(
                color, topLeft = Offset(x + c * unit, y + r * unit),
                size = Size(unit + o, unit + o),
            )
        }
    }
}

/** кайма: лента сверху, тонкая полоса под ней и ряд тюльпанов со звёздочками */
@Composable
fun Kaima(
    modifier: Modifier = Modifier.fillMaxWidth(),
    unit: Dp = 3.dp, bandH: Dp = 2.dp,           // ленты
) {
    val u = 0.62f * unit
    // Height is the two band heights, one unit of gap, the 13 tulip rows and one spare unit.
    Canvas(modifier.height(2 * bandH + 15 * u)) {
        val uu = u.toPx(); val bh = bandH.toPx()
        drawRect(RED, topLeft = Offset.Zero, size = Size(size.width, bh))
        // The thin strip runs from 1.4·bh to 1.85·bh, leaving a 0.4·bh gap below the top band and
        // ending before bandY.
        drawRect(PINK, topLeft = Offset(0f, 1.4f * bh), size = Size(size.width, 0.45f * bh))
        // тюльпаны чередуются со звёздочками
        val bw = TULIP_M[0].length * uu                // ширина тюльпана
        // One repeat is 13 + 5 = 18 units wide.
        val cell = bw + STAR_M[0].length * uu
        val bandY = bh * 2 + uu
        // One extra motif on each side makes the row overhang both edges, and the negative offset
        // centres it. For example, width 100 and cell 10 give n = 12 and off = (100 − 120) / 2 =
        // −10.
        val n = (size.width / cell).toInt() + 2
        val off = (size.width - cell * n) / 2f
        for (i in 0 until n) {
            val x = off + i * cell
            // The star is 5 rows high, so its centre row lands 4 + 2 = 6 units down. That is the
            // tulip's middle row.
            stitchC(TULIP_M, x, bandY, uu); stitchC(STAR_M, x + bw, bandY + 4 * uu, uu)
        }
    }
}

@Composable
fun MeanderEdge(
    modifier: Modifier, mirror: Boolean = false,
) {
    Canvas(modifier) { meanderStrip(0f, 0f, size.width, mirror) }
}

/** полоса меандра шириной [w] от [top] до низа: фон RED, стежки LINEN */
private fun DrawScope.meanderStrip(x: Float, top: Float, w: Float, mirror: Boolean) {
    drawRect(RED, topLeft = Offset(x, top), size = Size(w, size.height - top))
    val meander = Motifs.MEANDER
    // One spare cell is split into half-cell margins on the left and right.
    val cell = w / (meander[0].length + 1)
    var y = top
    while (y < size.height) {
        stitch(meander, x + cell * 0.5f, y, cell, LINEN, mirror)
        // The last repeat may run past the bottom edge.
        y += meander.size * cell
    }
}

@Composable
fun TowelEnd(
    modifier: Modifier = Modifier.fillMaxWidth(),
    height: Dp = 1.6.dp, rtl: Boolean = false,
) {
    Kaima(modifier, 1.8.dp, 1.5.dp)
}

fun DrawScope.linenFill() { drawRect(LINEN) }

fun DrawScope.meanderEdges(edge: Float, top: Float = 0f) {
    meanderStrip(0f, top, edge, false)
    meanderStrip(size.width - edge, top, edge, true)
}
