/*
 * A desktop window that lays out all the embroidery elements together. Linen fills the background,
 * and a column over it stacks Kaima, a middle row and TowelEnd. The middle row takes the remaining
 * height and places a meander edge on each side of a content column. That column holds a band row,
 * a motif and a canvas that takes the leftover space.
 */
package ru.cymeno.tatarkamera

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application

/** Пример: одно окно со всеми элементами вышивки, как их ставит экран приложения. */
fun main() = application {
    Window(onCloseRequest = ::exitApplication, title = "Tatar embroidery") {
        Box(Modifier.fillMaxSize()) {
            Linen(Modifier.fillMaxSize())
            Column(Modifier.fillMaxSize()) {
                // Kaima and TowelEnd use their default sizes.
                Kaima()
                // weight(1f) gives this row all the height left after Kaima and TowelEnd.
                Row(Modifier.weight(1f).padding(8.dp), Arrangement.spacedBy(8.dp)) {
                    MeanderEdge(Modifier.width(24.dp).fillMaxHeight())
                    Column(Modifier.weight(1f), Arrangement.spacedBy(8.dp)) {
                        BandRow(Modifier.fillMaxWidth().height(24.dp))
                        Motif(Motifs.MEANDER, Modifier.fillMaxWidth().height(96.dp))
                        Canvas(Modifier.fillMaxWidth().weight(1f)) {
                            // linenFill runs first so the meander edges are painted over the
                            // linen. toPx converts dp to pixels inside the DrawScope.
                            linenFill(); meanderEdges(24.dp.toPx(), 16.dp.toPx())
                        }
                    }
                    // mirror = true flips the right edge so it faces the left one.
                    MeanderEdge(Modifier.width(24.dp).fillMaxHeight(), mirror = true)
                }
                TowelEnd()
            }
        }
    }
}
