/*
 * Keeps a stage's scroll position and camera, draws its ordinary pieces and forwards per-frame
 * updates and drawing to the special pieces. enterStage loads a stage's size, special pieces and
 * progress bar, and sets the camera scale. After that, setScroll moves the view each frame, step
 * advances the special pieces and render draws the pieces near the view. resetFrom rewinds
 * everything to a track position, for instance for a restart.
 */
package com.game.SkaterBoy.code;

import com.game.SkaterBoy.script.CCStageScript;
import com.rabbit.gbd.Gbd;

public class CCMap {
   public int scrollX;
   public int scrollY;
   public int mapWidth;
   public int mapHeight;
   public int spriteStart;
   public int cameraX;
   public int cameraY;
   public int stageIndex;
   public int fixedX;
   public int fixedY;
   public int scaleX;
   public int scaleY;
   /**
    * Holds a reference back to this map so that it can read the scroll position and reach the
    * progress bar.
    */
   public final CCMap_SpecialPiece specialPiece = new CCMap_SpecialPiece(this);
   public final CCProgressBar progressBar = new CCProgressBar();

   public CCMap() {
      this.initDefault();
   }

   public void step(float dt) {
      this.specialPiece.step(dt);
   }

   public final void clampCamera(int x, int y) {
      // scale factors are 16.16 fixed point
      this.fixedX = x * this.scaleX;
      this.fixedY = y * this.scaleY;
      this.cameraX = this.fixedX >> 16;
      this.cameraY = this.fixedY >> 16;
      if (this.cameraX < 0) {
         this.cameraX = 0;
      }

      if (this.cameraX > 266) {
         this.cameraX = 266;
      }

      if (this.cameraY < 0) {
         this.cameraY = 0;
      }

      if (this.cameraY > 160) {
         this.cameraY = 160;
      }

      // The offset passed to the canvas falls as the camera moves: a camera at 0 gives 400, and at
      // 266 it gives 134.
      Gbd.canvas.setTextXVal(0, -this.cameraX + 400);
      Gbd.canvas.setTextYVal(0, -this.cameraY + 240);
   }

   public final void setScroll(int offsetX, int offsetY) {
      // The camera uses the raw offset, but the scroll used to draw pieces is moved 150 left and
      // 200 up of it.
      this.clampCamera(offsetX, offsetY);
      this.scrollX = offsetX - 150;
      this.scrollY = offsetY - 200;
      this.progressBar.update(offsetX);
   }

   public void initDefault() {
      this.stageIndex = 0;
      this.scrollX = 0;
      this.scrollY = 0;
      this.mapWidth = 0;
      this.mapHeight = 0;
      this.spriteStart = 0;
      this.specialPiece.initDefault();
      this.progressBar.initDefault();
   }

   public void enterStage(int mapIndex) {
      this.stageIndex = mapIndex;
      this.scrollX = 0;
      this.scrollY = 0;
      this.mapWidth = CCStageScript.stageWidths[this.stageIndex];
      this.mapHeight = CCStageScript.stageHeights[this.stageIndex];
      this.spriteStart = 0;
      // The progress bar is cleared before loadPieces because loading sets its minimum, maximum
      // and marks. computeScale runs only after those are set.
      this.progressBar.initDefault();
      this.specialPiece.loadPieces(CCStageScript.specialPieces[this.stageIndex], CCStageScript.specialPieceCounts[this.stageIndex]);
      this.progressBar.computeScale();
      this.initScale();
   }

   public void initScale() {
      this.cameraX = this.fixedX = 0;
      this.cameraY = this.fixedY = 0;
      // Divides by the stage width and height, so these must be nonzero. Both are read after
      // stageIndex is set.
      this.scaleX = CCToolKit.FPINTDiv_WithInt(266, CCStageScript.stageWidths[this.stageIndex]);
      this.scaleY = CCToolKit.FPINTDiv_WithInt(160, CCStageScript.stageHeights[this.stageIndex]);
   }

   public void resetFrom(int trackPosition) {
      this.scrollX = 0;
      this.scrollY = 0;
      this.mapWidth = CCStageScript.stageWidths[this.stageIndex];
      this.mapHeight = CCStageScript.stageHeights[this.stageIndex];
      // Setting this back to 0 makes render search from the first piece again, because the new
      // position may lie behind the old one.
      this.spriteStart = 0;
      this.specialPiece.resetFrom(trackPosition);
      this.progressBar.update(trackPosition);
   }

   public void render() {
      int[][] pieces = CCStageScript.stagePieces[this.stageIndex];
      int count = CCStageScript.stagePieceCounts[this.stageIndex];
      boolean rangeSet = false;
      int idx = this.spriteStart;

      // The pieces must be ordered by x. Pieces 240 or more left of scrollX are skipped, and
      // drawing stops after scrollX+534. With scrollX 1000, pieces from x 760 to 1534 are drawn.
      while (idx < count) {
         int dx = pieces[idx][1];
         if (dx + 240 >= this.scrollX) {
            if (!rangeSet) {
               // Remembers the first piece that is not behind the view, so the next frame starts
               // its search there.
               this.spriteStart = idx;
               rangeSet = true;
            }

            if (dx > this.scrollX + 534) {
               break;
            }

            Gbd.canvas.writeSprite(pieces[idx][0], dx - this.scrollX, pieces[idx][2] - this.scrollY, pieces[idx][3]);
         }

         ++idx;
      }

      this.specialPiece.show();
   }
}
