// Stand-in for BigImageViewer's progress pie (served only for AndroidX): the indicator shown while an image loads.
package com.github.piasy.biv.indicator.progresspie;

public class ProgressPieIndicator {
}
