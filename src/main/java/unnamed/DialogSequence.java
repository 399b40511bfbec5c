package unnamed;

import java.util.Vector;

/**
 * Multi-stage NPC conversation that walks the player through a scripted dialog.
 */
public final class DialogSequence {
    public final String nextContent(int labelId, String text) {
        return nextLabel(labelId, text);
    }

    public final String nextLabel(int labelId) {
        return nextLimitedLabel(labelId);
    }


    // Current stage identifier; drives which label block is active.
    public byte phase = 0;

    // Identifies which quest or NPC flag this dialog is bound to.
    public short questSlot;

    // Expected widget values for tracks 0 and 1; a mismatch aborts the dialog.
    public short firstLimit = 32000, secondLimit = 32000;

    // Extra value sent along with the completion packet.
    public byte promptType = 0;

    // Ordered label collections; lines is the main dialog and altLines the alternate track.
    public Vector lines = new Vector(), altLines = new Vector();

    // Text shown on track 2, and the text shown once a counter reaches its limit.
    public String closingLabel = "", noMoreLabel = "";

    // Label id/index pairs for the primary track and their configured limits.
    public short[] labelIds, labelIndices, labelLimits;

    // Current sub-track (0 main, 1 alternate, 2 closing text, 3 finished; -1 initially).
    public byte trackType = 0;

    // Secondary label id/index pairs and their limits for the alternate track.
    public short[] altLabelIds, altLabelIndices, altLabelLimits;

    // Text appended to the summary, and whether the dialog is currently running.
    public String suffixLabel = "";
    public boolean active = false;
    public short maxLabelId = 0;

    // Local cursor pointing to the current label being typed.
    byte cursor = 0;

    /**
     * Constructs the initial dialog sequence tied to a specific quest slot.
     */
    public DialogSequence(int questSlot) {
        cursor = 0;
        trackType = -1;
        this.questSlot = (short) questSlot;
    }

    /**
     * Handles presses of key 5 while the dialog widget is active.
     * Depending on which stage of the state machine we are in, this either
     * advances to the next label, displays a prompt, or completes the exchange.
     */
    public final void advance(UiComponent promptWidget, UiComponent dialogWidget) {
        if (MainCanvas.keysPressed[5]) {
            MainCanvas.keysPressed[5] = false;
            if (dialogWidget != null && (dialogWidget.getMaxValue() != firstLimit && trackType == 0 || dialogWidget.getMaxValue() != secondLimit && trackType == 1)) {
                active = false;
                cursor = 0;
                return;
            }
            cursor++;
            if (trackType == 0) {
                if (cursor >= lines.size() - 1) {
                    if (phase == 3) {
                        GameScreen2.showLabel(dialogWidget, (String) lines.elementAt(cursor), 100);
                        trackType = 3;
                        PacketSender.getInstance().sendByteShortByte(1, questSlot, promptType);
                        active = false;
                        cursor = 0;
                        return;
                    }
                } else {
                    String string;
                    if ((string = (String) lines.elementAt(cursor)).startsWith(Labels.S(""))) {
                        GameScreen2.showLabel(dialogWidget, string.substring(1), 100);
                    } else {
                        GameScreen2.showLabel(promptWidget, string.substring(1), 100);
                    }
                    if (phase != 3 && cursor >= lines.size() - 2) {
                        cursor++;
                        MainCanvas.showChoice((String) lines.elementAt(cursor), new ClearStateAction(this), new ResetStateAction2(this));
                        return;
                    }
                }
            } else if (trackType == 1) {
                if (cursor >= altLines.size() - 1) {
                    PacketSender.getInstance().sendByteShortByte(1, questSlot, promptType);
                    active = false;
                    trackType = 3;
                    MainCanvas.resetInput();
                    return;
                }
                String string;
                if ((string = (String) altLines.elementAt(cursor)).startsWith(Labels.S(""))) {
                    GameScreen2.showLabel(dialogWidget, string.substring(1), 100);
                } else {
                    GameScreen2.showLabel(promptWidget, string.substring(1), 100);
                }
                if (cursor >= altLines.size() - 2) {
                    cursor++;
                    PacketSender.getInstance().sendByteShortByte(1, questSlot, promptType);
                    active = false;
                    trackType = 3;
                    MainCanvas.resetInput();
                    return;
                }
            } else if (trackType == 2) {
                GameScreen2.showLabel(dialogWidget, closingLabel, 100);
                active = false;
                cursor = 0;
            }
        }
    }

    /**
     * Starts typing the relevant dialog track based on the requested sub-track.
     * Decides whether to show single labels, dynamic prompts, or confirmation
     * widgets depending on how many lines remain to be displayed.
     */
    public final void start(UiComponent promptWidget, UiComponent dialogWidget, int trackType) {
        cursor = 0;
        String label = "";
        if (trackType == 0) {
            label = (String) lines.elementAt(cursor);
        } else if (trackType == 2) {
            GameScreen2.showLabel(dialogWidget, closingLabel, 100);
            return;
        } else if (trackType == 1) {
            label = (String) altLines.elementAt(cursor);
        }
        if (label.startsWith(Labels.S(""))) {
            GameScreen2.showLabel(dialogWidget, label.substring(1), 100);
        } else {
            GameScreen2.showLabel(promptWidget, label.substring(1), 100);
        }
        active = true;
        if (this.trackType == 0 && phase != 3 && lines.size() <= 2) {
            cursor++;
            MainCanvas.showChoice((String) lines.elementAt(cursor), new ConnectAction2(this), new ResetAction4(this));
        } else if (this.trackType == 1 && phase != 3 && altLines.size() <= 2) {
            cursor++;
            PacketSender.getInstance().sendByteShortByte(1, questSlot, promptType);
            active = false;
            this.trackType = 3;
            MainCanvas.resetInput();
        }
    }

    /**
     * Advances the counter of the given label id on the primary track and
     * returns the progress text with the given fragment appended, or the
     * "no more" text once the limit is reached. Returns an empty string when
     * no counter for the id can advance.
     */
    public final String nextLabel(int labelId, String text) {
        if (phase == 0) {
            for (int i = 0; i < labelIds.length; i++) {
                if (labelIds[i] == labelId && labelIndices[i] < labelLimits[i]) {
                    labelIndices[i]++;
                    if (labelIndices[i] < labelLimits[i]) {
                        return new StringBuffer(Strings.C("")).append(labelIndices[i]).append(Strings.C("")).append(labelLimits[i]).append(Strings.C("")).append(text).toString();
                    }
                    return new StringBuffer(Strings.C("")).append(noMoreLabel).append(Strings.C("")).toString();
                }
            }
            return "";
        }
        return "";
    }

    /**
     * Advances the counter of the given label id on the alternate track and
     * falls back to the "no more" text once the configured limit is reached.
     */
    public final String nextAltLabel(int labelId) {
        if (phase == 2) {
            for (int i = 0; i < altLabelIds.length; i++) {
                if (altLabelIds[i] == labelId && altLabelIndices[i] < altLabelLimits[i]) {
                    altLabelIndices[i]++;
                    if (altLabelIndices[i] < altLabelLimits[i]) {
                        return new StringBuffer(Strings.C("")).append(altLabelIndices[i]).append(Strings.C("")).append(altLabelLimits[i]).append(Strings.C("")).append(NamedSprite2.names[labelId]).toString();
                    }
                    return new StringBuffer(Strings.C("")).append(noMoreLabel).append(Strings.C("")).toString();
                }
            }
            return "";
        }
        return "";
    }

    /**
     * Used in phase 4 for ids up to maxLabelId. Increments the first counter
     * still below its limit, so repeated calls eventually return an empty string.
     */
    public final String nextLimitedLabel(int labelId) {
        if (phase == 4 && labelId <= maxLabelId) {
            for (int i = 0; i < labelIndices.length; i++) {
                if (labelIndices[i] < labelLimits[i]) {
                    labelIndices[i]++;
                    if (labelIndices[i] < labelLimits[i]) {
                        return new StringBuffer(Labels.S("")).append(labelIndices[i]).append(Labels.S("")).append(labelLimits[i]).append(Labels.S("")).toString();
                    }
                    return new StringBuffer(Labels.S("")).append(noMoreLabel).append(Labels.S("")).toString();
                }
            }
            return "";
        }
        return "";
    }

    /**
     * Produces a human readable summary of the current dialog track for UI
     * display purposes. Different loops assemble varying combinations of labels
     * and suffix text depending on which track is active.
     */
    public final String describe() {
        String result = "";
        if (trackType == 1) {
            result = new StringBuffer(String.valueOf(closingLabel)).append(Strings.C("")).append(suffixLabel).toString();
        } else if (trackType == 2) {
            String summary;
            switch(phase) {
                case 0:
                    summary = new StringBuffer(String.valueOf(GameAssets.messageBoxes[labelIds[0]].name)).append(Strings.C("")).append(labelIndices[0]).append(Strings.C("")).append(labelLimits[0]).toString();
                    for (int i = 1; i < labelIds.length; i++) {
                        summary = new StringBuffer(String.valueOf(summary)).append(Strings.C("")).append(GameAssets.messageBoxes[labelIds[i]].name).append(Strings.C("")).append(labelIndices[i]).append(Strings.C("")).append(labelLimits[i]).toString();
                    }
                    result = new StringBuffer(String.valueOf(summary)).append(Strings.C("")).append(suffixLabel).toString();
                    break;
                case 2:
                    String altSummary = new StringBuffer(String.valueOf(NamedSprite2.names[altLabelIds[0]])).append(Strings.C("")).append(altLabelIndices[0]).append(Strings.C("")).append(altLabelLimits[0]).toString();
                    for (int j = 1; j < altLabelIds.length; j++) {
                        altSummary = new StringBuffer(String.valueOf(altSummary)).append(Strings.C("")).append(NamedSprite2.names[altLabelIds[j]]).append(Strings.C("")).append(altLabelIndices[j]).append(Strings.C("")).append(altLabelLimits[j]).toString();
                    }
                    result = new StringBuffer(String.valueOf(altSummary)).append(Strings.C("")).append(suffixLabel).toString();
                    break;
                case 4:
                    String progress = new StringBuffer(Strings.C("")).append(labelIndices[0]).append(Strings.C("")).append(labelLimits[0]).toString();
                    result = new StringBuffer(String.valueOf(progress)).append(Strings.C("")).append(suffixLabel).toString();
            }
        }
        return result;
    }

    /**
     * Indicates whether the dialog is on its initial phase.
     */
    public final boolean isFirstPhase() {
        if (phase == 0) {
            return true;
        }
        return false;
    }

    /**
     * Indicates whether the dialog has reached phase 4.
     */
    public final boolean isFinalPhase() {
        if (phase == 4) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when the closing-text track is active.
     */
    public final boolean isTerminal() {
        if (trackType == 2) {
            return true;
        }
        return false;
    }
}
